/*
 * Success callback for changing the push setting. It sets pushSwitch to the requested checked
 * value without reading the response body, then dismisses the progress dialog.
 * NotificationPushToggleErrorListener is its failure counterpart.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.ui.widget.ProgressFragment;

class NotificationPushToggleSuccessListener implements Response.Listener<Result> {

    final NotificationSettingsActivity activity;
    final boolean checked;
    final ProgressFragment progressFragment;

    NotificationPushToggleSuccessListener(NotificationSettingsActivity a, boolean c, ProgressFragment f) {
        activity = a;
        checked = c;
        progressFragment = f;
    }

    @Override
    public void onResponse(Result response) {
        activity.pushSwitch.setChecked(checked);
        progressFragment.onDismiss(progressFragment.getDialog());
    }
}
