/*
 * Click handler for the other-info switch. With a non-empty stored access token, it sends the
 * switch's new checked state through setOtherEnabled; without one, the click changes only the
 * switch itself.
 */
package jp.torvotro.ecapp.ui;

import android.text.TextUtils;
import android.view.View;

import jp.torvotro.ecapp.util.AppPrefs;

class NotificationOtherSwitchListener implements View.OnClickListener {

    final NotificationSettingsActivity activity;

    NotificationOtherSwitchListener(NotificationSettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // アクセストークンがある場合のみ、すぐに設定を変更する
        if (!TextUtils.isEmpty(AppPrefs.getAccessToken(activity))) {
            activity.setOtherEnabled(activity.otherSwitch.isChecked());
        }
    }
}
