/*
 * Robolectric tests of home's looping tab pager. The tabs are the five names of R.array.tab_names
 * followed by one page per saved favourite brand, or per saved category when home is opened for
 * the category type. PagerIconStrip shows the current tab's icon as child 1 and the previous tab's
 * as child 0, and taps or drags on the strip turn the pager. The API base points at a closed port,
 * and each test builds MainActivity and idles its looper before reading the views.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.util.AppPrefs;
import jp.torvotro.ecapp.ui.widget.InfinitePagerAdapter;
import jp.torvotro.ecapp.ui.widget.InfiniteViewPager;
import jp.torvotro.ecapp.ui.widget.viewpager.PagerIconStrip;

/** Home: the looping tab pager, the type switch button and the menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static {
        // No shop API needed here: a closed local port.
        System.setProperty("ecapp.api.base", "http://127.0.0.1:9/api/");
    }

    /**
     * The fixed tab names by pager position, such as tabs[4] for the events tab.
     */
    private String[] tabs;

    @Before
    public void returningUser() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
        tabs = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tab_names);
    }

    private static MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idles so the pager and strip have laid out their pages before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String shownTitle(MainActivity main) {
        return ((TextView) main.findViewById(R.id.title_strip)).getText().toString();
    }

    @Test
    public void favouriteBrandsFollowTheFixedTabs() {
        Brand brand = new Brand();
        brand.ids = new ArrayList<>(Arrays.asList("b1"));
        brand.name = "ブランドA";
        brand.type = ItemType.TYPE_BRAND;
        brand.save();

        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        InfiniteViewPager pager = (InfiniteViewPager) main.findViewById(R.id.view_pager);
        InfinitePagerAdapter adapter = (InfinitePagerAdapter) pager.getAdapter();

        // Five fixed tabs plus the one saved brand give six pages, the brand at position 5.
        assertEquals(6, adapter.getRealCount());
        assertEquals(tabs[0], shownTitle(main));
        assertEquals("ブランドA", adapter.getPageTitle(5).toString());
        assertNotNull(adapter.getPageIcon(5));
        // the strip shows tab 0's icon and, the pager looping, the last tab's before it
        PagerIconStrip strip = (PagerIconStrip) main.findViewById(R.id.tab_strip);
        // Child 0 holds the previous tab's icon; from tab 0 that wraps round to the last tab.
        assertNotNull(((ImageView) strip.getChildAt(1)).getDrawable());
        assertNotNull(((ImageView) strip.getChildAt(0)).getDrawable());
    }

    @Test
    public void withoutFavouritesThePagerStillTurns() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        InfiniteViewPager pager = (InfiniteViewPager) main.findViewById(R.id.view_pager);
        PagerIconStrip strip = (PagerIconStrip) main.findViewById(R.id.tab_strip);

        // A tap at the strip's right edge (width minus 1 px) with down and up 10 ms apart.
        float x = strip.getWidth() - 1;
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 5, 0));
        // Two seconds of looper time let the page change finish, leaving tab 1 current even with
        // only the five fixed tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, pager.getCurrentItem());
        assertEquals(tabs[1], shownTitle(main));
    }

    @Test
    public void stripIconsSitBelowTheTopPaddingAndFollowARightwardDrag() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        InfiniteViewPager pager = (InfiniteViewPager) main.findViewById(R.id.view_pager);
        PagerIconStrip strip = (PagerIconStrip) main.findViewById(R.id.tab_strip);
        ImageView current = (ImageView) strip.getChildAt(1);
        strip.setPadding(strip.getPaddingLeft(), 30, strip.getPaddingRight(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With top padding 30 and none at the bottom, the icon is centred in what is left: for a
        // strip 100 px high and a 40 px icon, the top is 30 + (100 − 30 − 40) / 2 = 45.
        assertEquals(30 + (strip.getHeight() - 30 - current.getHeight()) / 2, current.getTop());

        // dragged right by 0.6 of the pager, the last tab settles in from the left
        float x = strip.getWidth() * 0.1f;
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        // The move has no up event, so the test reads the strip mid-drag: the icon has moved left
        // of the middle and shows tab 4's icon, the last of the five tabs.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + pager.getWidth() * 0.6f, 5, 0));
        assertTrue(current.getRight() < strip.getWidth() / 2);
        assertEquals(shadowOf(pager.getAdapter().getPageIcon(4)).getCreatedFromResId(),
                shadowOf(current.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPagerWithNoTabsTakesItsAdapter() {
        // The activity is built but not set up; with empty tab and brand lists, a pager with zero
        // real pages still takes the adapter and stays at item 0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.tabNames = new ArrayList<>();
        main.brands = new ArrayList<>();
        InfiniteViewPager pager = new InfiniteViewPager(main);
        pager.setAdapter(new InfinitePagerAdapter(new MainPagerAdapter(main, main.getSupportFragmentManager())));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void arrivalFlagFalseOpensEvents() {
        MainActivity main = start(MainActivity.newArrivalNotificationIntent(RuntimeEnvironment.getApplication(), false));
        InfiniteViewPager pager = (InfiniteViewPager) main.findViewById(R.id.view_pager);

        // The false flag opens home on the events tab, position 4, with its title shown.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(tabs[4], shownTitle(main));
    }

    @Test
    public void typeButtonSwitchesToCategoryTabs() {
        Category category = new Category();
        category.ids = new ArrayList<>(Arrays.asList("c1"));
        category.parentIds = new ArrayList<>();
        category.name = "カテゴリA";
        category.type = ItemType.TYPE_CATEGORY;
        category.save();

        MainActivity brandHome = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The type button restarts home for the other item type: it passes the category type to a
        // new MainActivity and finishes this one.
        brandHome.findViewById(R.id.btn_change_item_type).performClick();
        Intent next = shadowOf(brandHome).getNextStartedActivity();
        assertEquals(ItemType.TYPE_CATEGORY, next.getSerializableExtra("ARG_ITEM_TYPE"));
        assertTrue(brandHome.isFinishing());

        MainActivity categoryHome = start(next);
        InfinitePagerAdapter adapter = (InfinitePagerAdapter)
                ((InfiniteViewPager) categoryHome.findViewById(R.id.view_pager)).getAdapter();
        // The category home lists the saved category after the five fixed tabs, as the brand home
        // lists brands.
        assertEquals(6, adapter.getRealCount());
        assertEquals("カテゴリA", adapter.getPageTitle(5).toString());
        assertNotNull(adapter.getPageIcon(5));
    }

    @Test
    public void menuOpensMessagesAndSearch() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_notification));
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The finish is checked only after both menu items were chosen.
        assertTrue(main.isFinishing());
    }
}
