package jp.torvotro.ecapp.ui;

import com.android.volley.ad;
import com.android.volley.x;

import jp.torvotro.ecapp.ui.widget.ProgressFragment;
import jp.torvotro.ecapp.util.ErrorDialogUtil;

/**
 * Shows the error and dismisses progress. Both switches keep their current state.
 */
class NotificationLoadErrorListener implements x {

    final NotificationSettingsActivity activity;
    final ProgressFragment progressFragment;

    NotificationLoadErrorListener(NotificationSettingsActivity a, ProgressFragment f) {
        activity = a;
        progressFragment = f;
    }

    @Override
    public void a(ad error) {
        ErrorDialogUtil.showError(activity.context);
        progressFragment.onDismiss(progressFragment.getDialog());
    }
}
