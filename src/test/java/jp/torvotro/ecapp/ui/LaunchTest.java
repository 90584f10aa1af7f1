/*
 * Robolectric tests of the launch path: the splash screen's timed hand-off to home, the
 * full-screen flag on the splash dialog, and home's choice between forwarding to the tutorial and
 * showing its tab pager, which turns on the stored new-user flag. Each activity is built through
 * setup(), so it has been created, started and resumed before any assertion. Hand-offs are read
 * from the shadow's queue of started intents; the target activity is never launched.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ui.widget.SplashFragment;
import jp.torvotro.ecapp.util.AppPrefs;

/** The launch: splash, then home, with new users sent on to the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static {
        // No shop API here: point the app's one setting at a closed local port.
        System.setProperty("ecapp.api.base", "http://127.0.0.1:9/api/");
    }

    @Test
    public void splashOpensHomeAfterItsDelay() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        // Robolectric keeps the main looper paused, so posted delays run only when the clock is
        // advanced. Nothing has started at 1900 ms, and a further 200 ms (2100 ms in all) crosses
        // the delay, so the delay lies between those two values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // getNextStartedActivity removes the intent it returns. Null here means nothing has
        // started yet, so the later call sees only what the second idle started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDialogHidesTheStatusBar() {
        // shown over a screen whose theme leaves the status bar
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        SplashFragment dialog = new SplashFragment();
        // idle() runs the pending fragment transaction, so the dialog and its window exist before
        // the flag is read.
        dialog.show(about.getSupportFragmentManager(), "splash");
        shadowOf(Looper.getMainLooper()).idle();
        // FLAG_FULLSCREEN is one bit of the window flags, so it is masked out rather than compared
        // with the whole value.
        assertTrue((dialog.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void newUserIsSentToTutorial() {
        // Nothing is stored in AppPrefs first, so this relies on the default counting the user as
        // new. Home then forwards to the tutorial during setup and finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningUserStaysHomeWithTabPager() {
        // Clearing the new-user flag before home is built is what keeps home from forwarding to
        // the tutorial.
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(main.isFinishing());
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertNotNull(pager.getAdapter());
        assertEquals(0, pager.getCurrentItem());
        String[] tabs = main.getResources().getStringArray(R.array.tab_names);
        // The first page title must equal the first entry of tab_names, which ties the adapter's
        // titles to that resource.
        assertEquals(tabs[0], pager.getAdapter().getPageTitle(0));
    }
}
