/*
 * Closes the notification editor by finishing EditNotificationActivity, without saving or asking
 * first.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class EditNotificationCloseClickListener implements View.OnClickListener{

    final EditNotificationActivity activity;

    EditNotificationCloseClickListener(EditNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
