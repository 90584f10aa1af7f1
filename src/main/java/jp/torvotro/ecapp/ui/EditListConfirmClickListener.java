package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.EditType;

class EditListConfirmClickListener implements View.OnClickListener {

    final EditListActivity activity;

    EditListConfirmClickListener(EditListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Notification lists go through requestData. Every other edit type commits its pending
        // edits directly.
        if (activity.editType == EditType.TYPE_NOTIFICATION) {
            activity.requestData();
        } else {
            activity.commitTempEdits();
        }
    }
}
