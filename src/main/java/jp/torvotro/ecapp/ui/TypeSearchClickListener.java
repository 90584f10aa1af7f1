/*
 * Opens a ResultActivity search for the brand, series, category or type shown on the detail
 * screen. The intent is chosen from the ItemType given at construction.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.type.ItemType;

/**
 * 種別ごとの検索ボタンタップ時のリスナー
 */
class TypeSearchClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final ItemType type;
    final BrandCategory category;

    TypeSearchClickListener(final DetailActivity activity,
                            final ItemType type,
                            final BrandCategory category) {
        this.activity = activity;
        this.type = type;
        this.category = category;
    }

    @Override
    public void onClick(final View view) {
        switch (type) {
            case TYPE_BRAND:
                activity.startActivity(ResultActivity.createBrandIntent(activity, category));
                break;

            case TYPE_SERIES:
                activity.startActivity(ResultActivity.createSeriesIntent(activity, category));
                break;

            // Category and sub-category both use the category intent with the given BrandCategory.
            case TYPE_CATEGORY:
            case TYPE_SUB_CATEGORY:
                activity.startActivity(ResultActivity.createCategoryIntent(activity, category));
                break;

            // A type search pairs the type with the goods' sub-category, or with its category when
            // the sub-category is null. For example, goods with no sub-category and category C
            // gives createTypeIntent(activity, C, category).
            case TYPE_TYPE: {
                // サブカテゴリが無ければカテゴリを使う
                final BrandCategory subCategory = activity.goods.getSubCategory();

                activity.startActivity(ResultActivity.createTypeIntent(activity,
                        subCategory == null ? activity.goods.getCategory() : subCategory, category));
                break;
            }

            // Any other ItemType opens nothing.
            default:
                break;
        }
    }
}
