/*
 * Opens EditListActivity for categories under the same request code 100 as the brand editor, so
 * onActivityResult sees both edits under one code.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.EditType;

class SearchEditCategoryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchEditCategoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(EditListActivity.createIntent(activity, EditType.TYPE_CATEGORY), 100);
    }
}
