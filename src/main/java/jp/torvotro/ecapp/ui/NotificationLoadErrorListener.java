/*
 * Volley error callback for loading notification settings. It shows the error dialog on the
 * settings activity, then dismisses the progress dialog through the ProgressFragment's onDismiss.
 * Both switches stay as they were.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.ui.widget.ProgressFragment;
import jp.torvotro.ecapp.util.ErrorDialogUtil;

class NotificationLoadErrorListener implements Response.ErrorListener {

    final NotificationSettingsActivity activity;
    final ProgressFragment progressFragment;

    NotificationLoadErrorListener(NotificationSettingsActivity a, ProgressFragment f) {
        activity = a;
        progressFragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorDialogUtil.showErrorDialog(activity);
        progressFragment.onDismiss(progressFragment.getDialog());
    }
}
