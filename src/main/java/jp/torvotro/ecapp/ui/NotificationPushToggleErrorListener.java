/*
 * Error callback for changing the push setting. checked holds the requested state, so after the
 * error dialog the switch is set to the opposite: a failed request for true leaves it false. The
 * progress dialog is dismissed last.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.ui.widget.ProgressFragment;
import jp.torvotro.ecapp.util.ErrorDialogUtil;

class NotificationPushToggleErrorListener implements Response.ErrorListener {

    final NotificationSettingsActivity activity;
    final boolean checked;
    final ProgressFragment progressFragment;

    NotificationPushToggleErrorListener(NotificationSettingsActivity a, boolean c, ProgressFragment f) {
        activity = a;
        checked = c;
        progressFragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorDialogUtil.showErrorDialog(activity);
        activity.pushSwitch.setChecked(!checked);
        progressFragment.onDismiss(progressFragment.getDialog());
    }
}
