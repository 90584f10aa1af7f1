package jp.torvotro.ecapp.ui;

import android.view.View;

class EditListBackClickListener implements View.OnClickListener {

    final EditListActivity activity;

    EditListBackClickListener(EditListActivity activity) {
        this.activity = activity;
    }

    /**
     * Back discards every pending edit, as the back key does.
     */
    @Override
    public void onClick(View view) {
        activity.discardTempEdits();
    }
}
