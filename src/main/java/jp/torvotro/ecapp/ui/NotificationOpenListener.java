package jp.torvotro.ecapp.ui;

import android.view.View;

import it.partytrack.sdk.a_2;

/**
 * Calls a_2.a, then replaces this screen with the main screen.
 */
class NotificationOpenListener implements View.OnClickListener {

    final NotificationSettingsActivity activity;

    NotificationOpenListener(NotificationSettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        a_2.a(32046);
        // Uses newNewUserIntent with true, then finishes so back does not return here.
        activity.startActivity(MainActivity.newNewUserIntent(activity.context, true));
        activity.finish();
    }
}
