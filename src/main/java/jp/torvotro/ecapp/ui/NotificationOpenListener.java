/*
 * storeNewUser(false) is called before the main screen is started, so the preference is written
 * before MainActivity launches. The intent still carries true for this one launch, and finish()
 * then removes the settings screen from the back stack.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import it.partytrack.sdk.Track;
import jp.torvotro.ecapp.util.AppPrefs;

/**
 * Calls Track.event, then replaces this screen with the main screen.
 */
class NotificationOpenListener implements View.OnClickListener {

    final NotificationSettingsActivity activity;

    NotificationOpenListener(NotificationSettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Track.event(32046);
        // 初回の案内はここで終わり。立てたままだとホームが再びチュートリアルへ戻す
        AppPrefs.storeNewUser(activity, false);
        activity.startActivity(MainActivity.newNewUserIntent(activity, true));
        activity.finish();
    }
}
