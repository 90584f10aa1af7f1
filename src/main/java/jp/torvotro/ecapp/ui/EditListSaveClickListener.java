package jp.torvotro.ecapp.ui;

import android.view.View;

class EditListSaveClickListener implements View.OnClickListener {

    final EditListActivity activity;

    EditListSaveClickListener(EditListActivity activity) {
        this.activity = activity;
    }

    /**
     * Saving commits only the pending deletions, not the pending additions.
     */
    @Override
    public void onClick(View view) {
        activity.commitTempDelete();
    }
}
