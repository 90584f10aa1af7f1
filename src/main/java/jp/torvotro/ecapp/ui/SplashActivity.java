/*
 * Shows the splash layout and runs SplashTransitionTask two seconds after each resume. Pausing
 * cancels the pending run, and the Handler is created once on the first resume and then reused.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import jp.torvotro.ecapp.R;

public class SplashActivity extends AppCompatActivity {
    private Runnable launchRunnable = new SplashTransitionTask(this);
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removing the pending runnable keeps the transition from firing while the screen is in
        // the background; before the first resume the handler is still null, so there is nothing
        // to remove.
        if (handler != null) {
            handler.removeCallbacks(launchRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (handler == null) {
            handler = new Handler();
        }
        // Each resume posts the runnable again, so returning to the screen restarts the full 2000
        // ms wait.
        handler.postDelayed(launchRunnable, 2000);
    }
}
