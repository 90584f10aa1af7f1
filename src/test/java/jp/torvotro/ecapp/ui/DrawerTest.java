/*
 * Robolectric tests of the navigation drawer. Each test opens the drawer with the toolbar's
 * navigation button, then lets it slide by advancing the paused main looper and calling the
 * DrawerLayout's computeScroll. It then clicks a row of the item container and checks whether the
 * drawer closed and which Intent, dialog or finish followed. The static block sets the API base
 * property before any test runs. The settings test clicks ListView rows instead, and
 * clickNavigation is package-visible so EditListTest can reuse it.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.type.EditType;
import jp.torvotro.ecapp.util.AppPrefs;

/** The drawer of the top screens and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    static {
        // No shop API here: point the app's one setting at a closed local port.
        System.setProperty("ecapp.api.base", "http://127.0.0.1:9/api/");
    }

    @Before
    public void returningUser() {
        // Runs before every test, so each activity is built with the new-user preference already
        // stored as false.
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task posted or delayed into
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ViewGroup items(BaseActivity activity) {
        // Child i of this container is drawer item i, so the tests click items by that index.
        return (ViewGroup) activity.findViewById(R.id.nav_drawer_items_list);
    }

    /** Clicks the toolbar's navigation icon (menu or back) of the activity's layout. */
    static void clickNavigation(android.app.Activity activity) {
        // Looks for the toolbar child that is an ImageButton holding the very Drawable instance
        // getNavigationIcon returns, since == is an identity match. It clicks only the first such
        // child; if no child matches, the test fails.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_actionbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton
                    && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon()) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no navigation icon");
    }

    /** Lets the drawer slide to its end, as the frames would draw it. */
    private static void settle(BaseActivity activity) {
        // 25 rounds of 20 ms give 500 ms of looper time, and each computeScroll moves the slide
        // one step further.
        for (int i = 0; i < 25; i++) {
            idle(20);
            activity.drawerLayout.computeScroll();
        }
    }

    private static void openDrawer(BaseActivity activity) {
        clickNavigation(activity);
        settle(activity);
    }

    @Test
    public void everyItemOpensItsScreenAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pops the first Intent started while MainActivity was set up, if any, so it is not read
        // later as item 1's result.
        shadowOf(main).getNextStartedActivity();
        // Indexed by drawer item. Slot 0 is never read because the loop starts at 1, and slots 5
        // and 8 are null because those items are checked another way below.
        String[] expected = {null, FavoriteActivity.class.getName(), ShopListActivity.class.getName(),
                FlowActivity.class.getName(), TutorialActivity.class.getName(), null,
                WebActivity.class.getName(), SettingsActivity.class.getName(), null};
        for (int i = 1; i < 9; i++) {
            openDrawer(main);
            assertTrue(main.isDrawerOpen());
            items(main).getChildAt(i).performClick();
            // The 500 ms of settle also cover the delayed start of the chosen screen, which the
            // highlight test finds after 300 ms.
            settle(main);
            assertFalse(main.isDrawerOpen());
            Intent next = shadowOf(main).getNextStartedActivity();
            // Item 5 shows a fragment tagged "tutorial_dialog" and starts nothing. Item 8 starts a
            // mail Intent with no component, so its action and data are compared instead of a
            // class name.
            if (i == 5) {
                assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tutorial_dialog"));
                assertEquals(null, next);
            } else if (i == 8) {
                assertEquals(Intent.ACTION_SENDTO, next.getAction());
                assertEquals("mailto:app_customer@shop.example", next.getDataString());
            } else {
                assertEquals(expected[i], next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void currentItemIsHighlightedAndReselectingOnlyCloses() {
        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        int selected = favorite.getResources().getColor(R.color.nav_drawer_text_color_selected);
        int normal = favorite.getResources().getColor(R.color.nav_drawer_text_color);
        // On the favourites screen, row 1 is the current screen's item and gets the selected title
        // colour; row 0 keeps the normal one.
        assertEquals(selected, ((TextView) items(favorite).getChildAt(1).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(normal, ((TextView) items(favorite).getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());

        openDrawer(favorite);
        // Clicking the screen's own item only closes the drawer: nothing is started and the
        // activity keeps running.
        items(favorite).getChildAt(1).performClick();
        settle(favorite);
        assertFalse(favorite.isDrawerOpen());
        assertEquals(null, shadowOf(favorite).getNextStartedActivity());
        assertFalse(favorite.isFinishing());

        // a delayed item moves the highlight, then replaces this screen
        openDrawer(favorite);
        items(favorite).getChildAt(0).performClick();
        // The highlight moves before any looper time passes, but MainActivity is started, and this
        // screen finishes, only within the following 300 ms.
        assertEquals(selected, ((TextView) items(favorite).getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
        idle(300);
        assertEquals(MainActivity.class.getName(), shadowOf(favorite).getNextStartedActivity().getComponent().getClassName());
        assertTrue(favorite.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        openDrawer(shops);
        assertTrue(((DrawerLayout) shops.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));

        // The first back press only closes the open drawer; the second, with the drawer closed,
        // finishes the screen.
        shops.onBackPressed();
        settle(shops);
        assertFalse(shops.isDrawerOpen());
        assertFalse(shops.isFinishing());

        shops.onBackPressed();
        assertTrue(shops.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndBackReturns() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.list_settings);
        // The first two rows open the same editor and are told apart only by the ARG_EDIT_TYPE
        // extra checked below.
        String[] expected = {EditListActivity.class.getName(), EditListActivity.class.getName(),
                NotificationSettingsActivity.class.getName(), AboutAppActivity.class.getName()};
        for (int i = 0; i < 4; i++) {
            // getView with a null convertView inflates a fresh row for the click; position and id
            // are both passed as i.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(expected[i], next.getComponent().getClassName());
            if (i < 2) {
                assertEquals(i == 0 ? EditType.TYPE_BRAND : EditType.TYPE_CATEGORY,
                        next.getSerializableExtra("ARG_EDIT_TYPE"));
            }
        }

        clickNavigation(settings);
        assertTrue(settings.isFinishing());
    }
}
