/*
 * Click handler for a category row on the search screen. A tap opens ResultActivity for the
 * BrandCategory it was built with.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.database.model.Category;

class CategoryItemClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final Category category;
    final BrandCategory brandCategory;

    CategoryItemClickListener(SearchActivity activity, Category category, BrandCategory brandCategory) {
        this.activity = activity;
        this.category = category;
        this.brandCategory = brandCategory;
    }

    @Override
    public void onClick(View v) {
        // Categories and sub-categories share one category intent. A type row also passes the
        // Category's parentIds, and any other type starts nothing.
        switch (category.type) {
            case TYPE_CATEGORY:
            case TYPE_SUB_CATEGORY:
                activity.startActivity(ResultActivity.createCategoryIntent(activity, brandCategory));
                break;

            case TYPE_TYPE:
                activity.startActivity(ResultActivity.createTypeIntent(activity, category.parentIds, brandCategory));
                break;
        }
    }
}
