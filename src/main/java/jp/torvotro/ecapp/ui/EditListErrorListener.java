/*
 * Volley error handler for the edit list request. It shows the shared error dialog over the
 * activity, then dismisses the progress fragment through its onDismiss callback. No pending edits
 * are committed on this path.
 */
package jp.torvotro.ecapp.ui;

import jp.torvotro.ecapp.ui.widget.ProgressFragment;
import jp.torvotro.ecapp.util.ErrorDialogUtil;

class EditListErrorListener implements com.android.volley.Response.ErrorListener {

    final EditListActivity activity;
    final ProgressFragment progress;

    EditListErrorListener(EditListActivity activity, ProgressFragment progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        ErrorDialogUtil.showErrorDialog(activity);
        progress.onDismiss(progress.getDialog());
    }
}
