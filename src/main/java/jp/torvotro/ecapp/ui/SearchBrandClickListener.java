/*
 * Opens BrandCategoryActivity with the brand item type and passes the search activity type as its
 * second argument.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;

class SearchBrandClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBrandClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(BrandCategoryActivity.createIntent(activity, ItemType.TYPE_BRAND, ActivityType.TYPE_SEARCH));
    }
}
