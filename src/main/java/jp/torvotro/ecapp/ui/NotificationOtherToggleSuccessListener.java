/*
 * Success callback for changing the other-info setting. It sets otherSwitch to the requested
 * checked value without reading the response body, then dismisses the progress dialog.
 * NotificationOtherToggleErrorListener is its failure counterpart.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.ui.widget.ProgressFragment;

class NotificationOtherToggleSuccessListener implements Response.Listener<Result> {

    final NotificationSettingsActivity activity;
    final boolean checked;
    final ProgressFragment progressFragment;

    NotificationOtherToggleSuccessListener(NotificationSettingsActivity a, boolean c, ProgressFragment f) {
        activity = a;
        checked = c;
        progressFragment = f;
    }

    @Override
    public void onResponse(Result response) {
        activity.otherSwitch.setChecked(checked);
        progressFragment.onDismiss(progressFragment.getDialog());
    }
}
