/*
 * Runnable that leaves the splash screen: it starts MainActivity, swaps the window animation for a
 * fade and then finishes the splash screen. overridePendingTransition has to follow startActivity
 * for the fade to apply.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;

import jp.torvotro.ecapp.R;

class SplashTransitionTask implements Runnable {
    final SplashActivity activity;

    SplashTransitionTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(
                R.anim.abc_fade_in, R.anim.abc_fade_out);
        activity.finish();
    }
}
