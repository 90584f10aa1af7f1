/*
 * Works like the brand button, but opens BrandCategoryActivity with the category item type; the
 * search activity type is passed as well.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;

class SearchCategoryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchCategoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(BrandCategoryActivity.createIntent(activity, ItemType.TYPE_CATEGORY, ActivityType.TYPE_SEARCH));
    }
}
