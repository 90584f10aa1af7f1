/*
 * Volley success handler for the edit list request. Unlike EditListErrorListener, it ends by
 * committing the activity's pending edits.
 */
package jp.torvotro.ecapp.ui;

import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.ui.widget.ProgressFragment;

class EditListSuccessListener implements com.android.volley.Response.Listener<Result> {

    final EditListActivity activity;
    final ProgressFragment progress;

    EditListSuccessListener(EditListActivity activity, ProgressFragment progress) {
        this.activity = activity;
        this.progress = progress;
    }

    /**
     * Dismisses progress, then commits the pending edits. The Result content is never
     * inspected.
     */
    @Override
    public void onResponse(Result result) {
        // Progress is dismissed before the commit, so the dialog is gone even if committing takes
        // time.
        progress.onDismiss(progress.getDialog());

        activity.commitTempEdits();
    }
}
