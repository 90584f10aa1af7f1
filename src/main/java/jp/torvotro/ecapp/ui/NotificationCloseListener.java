/*
 * Click handler that closes the given NotificationSettingsActivity by calling its finish() when
 * the bound view is clicked.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class NotificationCloseListener implements View.OnClickListener {

    final NotificationSettingsActivity activity;

    NotificationCloseListener(NotificationSettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
