/*
 * Applies loaded notification settings to the two switches. The top-level allow-push flag drives
 * pushSwitch and the otherInfo flag drives otherSwitch, each read through GoodsUtils.isTrueFlag.
 * The progress dialog is dismissed whether or not an inner response arrived.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response.Listener;

import jp.torvotro.ecapp.api.model.Response;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.ui.widget.ProgressFragment;
import jp.torvotro.ecapp.util.GoodsUtils;

class NotificationLoadSuccessListener implements Listener<Result> {

    final NotificationSettingsActivity activity;
    final ProgressFragment progressFragment;

    NotificationLoadSuccessListener(NotificationSettingsActivity a, ProgressFragment f) {
        activity = a;
        progressFragment = f;
    }

    @Override
    public void onResponse(Result response) {
        // The Result itself is dereferenced, so this callback needs a non-null response object.
        Response res = response.getResponse();
        // A null inner response leaves both switches unchanged.
        if (res != null) {
            activity.pushSwitch.setChecked(GoodsUtils.isTrueFlag(res.getAllowPush()));
            activity.otherSwitch.setChecked(GoodsUtils.isTrueFlag(res.getOtherInfo().getAllowPush()));
        }

        progressFragment.onDismiss(progressFragment.getDialog());
    }
}
