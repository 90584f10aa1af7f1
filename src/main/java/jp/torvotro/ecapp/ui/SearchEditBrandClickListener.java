/*
 * Opens EditListActivity for brands with request code 100, so its result comes back to
 * SearchActivity's onActivityResult under that code.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.EditType;

class SearchEditBrandClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchEditBrandClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(EditListActivity.createIntent(activity, EditType.TYPE_BRAND), 100);
    }
}
