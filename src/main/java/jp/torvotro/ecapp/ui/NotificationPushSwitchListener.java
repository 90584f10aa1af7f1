/*
 * Click handler for the push switch. With a non-empty stored access token, it sends the switch's
 * new checked state through setPushEnabled; without one, the click changes only the switch itself.
 */
package jp.torvotro.ecapp.ui;

import android.text.TextUtils;
import android.view.View;

import jp.torvotro.ecapp.util.AppPrefs;

class NotificationPushSwitchListener implements View.OnClickListener {

    final NotificationSettingsActivity activity;

    NotificationPushSwitchListener(NotificationSettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // アクセストークンがある場合のみ、すぐに設定を変更する
        if (!TextUtils.isEmpty(AppPrefs.getAccessToken(activity))) {
            activity.setPushEnabled(activity.pushSwitch.isChecked());
        }
    }
}
