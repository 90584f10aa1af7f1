/*
 * Click handler that opens EditListActivity in notification mode for a result, so
 * NotificationSettingsActivity later receives the outcome in onActivityResult with request code
 * 100.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.EditType;

class EditNotificationListListener implements View.OnClickListener {

    final NotificationSettingsActivity activity;

    EditNotificationListListener(NotificationSettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(EditListActivity.createIntent(activity, EditType.TYPE_NOTIFICATION), 100);
    }
}
