/*
 * Checks TutorialActivity's four pages, its Next button turning into Close, the default brands and
 * categories given to a new user, and the how-to dialog opened from MainActivity's drawer. The
 * static block points the API base at a closed local port before any test runs, so no request
 * reaches a real server.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.activeandroid.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.util.AppPrefs;

/** The tutorial pages and the how-to dialog. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    static {
        // No shop API here: point the app's one setting at a closed local port.
        System.setProperty("ecapp.api.base", "http://127.0.0.1:9/api/");
    }

    /**
     * Three Next presses reach the last page, where the button reads Close and a fourth press
     * closes the tutorial.
     */
    @Test
    public void fourPagesWithNextAndTheLastOneCloses() {
        // With a returning user there are no default favourites, and closing starts no other
        // screen.
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.tutorial_pager);
        Button next = (Button) tutorial.findViewById(R.id.btn_next);
        assertEquals(4, pager.getAdapter().getCount());
        View dots = tutorial.findViewById(R.id.circle_indicator);
        dots.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // With four dots 16 wide whose positions are 30 apart, the last dot starts at 3 * 30 = 90
        // and ends at 106, so the indicator must be at least that wide.
        assertTrue(dots.getMeasuredWidth() >= 3 * 30 + 16);  // four dots of 16, drawn 30 apart
        // Each press moves one page: after it, pages 1, 2 and 3 in turn. Idling first lets the
        // pager settle before it is read.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(tutorial.getString(R.string.close), next.getText().toString());

        next.performClick();
        assertTrue(tutorial.isFinishing());
        // Closing as a returning user starts no other activity.
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        // a returning user gets no default favourites
        assertTrue(new Select().from(Brand.class).execute().isEmpty());
    }

    @Test
    public void newUserGetsDefaultFavouritesOnceThenNotificationSettings() {
        // No newUser flag is stored here. A tutorial is built once before the one under test, and
        // counts of 3 brands and 4 categories afterwards show the defaults were not added twice.
        Robolectric.buildActivity(TutorialActivity.class).setup();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(3, new Select().from(Brand.class).execute().size());
        assertEquals(4, new Select().from(Category.class).execute().size());

        ((ViewPager) tutorial.findViewById(R.id.tutorial_pager)).setCurrentItem(3);
        // Jumping straight to the last page and pressing the button starts notification settings
        // for this user.
        tutorial.findViewById(R.id.btn_next).performClick();
        assertTrue(tutorial.isFinishing());
        assertEquals(NotificationSettingsActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void howToDialogOpensAndCloses() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.nav_drawer_items_list)).getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The how-to dialog is found by its fragment tag in the support fragment manager.
        DialogFragment howTo = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tutorial_dialog");
        assertTrue(howTo.getDialog().isShowing());
        // The FLAG_FULLSCREEN bit must be set on the dialog's window.
        assertTrue((howTo.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        howTo.getDialog().findViewById(R.id.btn_close_tutorial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the close button and a looper idle, the fragment is removed, so the tag finds
        // nothing.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tutorial_dialog"));
    }
}
