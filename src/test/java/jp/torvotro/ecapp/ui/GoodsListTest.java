/*
 * Robolectric tests of goods lists on home's new-arrivals tab and on the result screen, plus
 * helpers the other UI tests import statically. tabList finds a tab's list, loadedList waits for
 * data, row lays out and returns a bound row, and pull acts out a pull-to-refresh gesture. The
 * ShopApi rule serves the goods and records requests, and pageRequests counts the page loads from
 * that log. Failure cases switch the API base property to a closed local port.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.util.AppPrefs;

/** Goods lists: the new-arrivals tab of home, and the result screen's list. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Rule
    public final ShopApi api = new ShopApi();

    @Before
    public void returningUser() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    /** The list of home's tab at position (the pager's page fragment). */
    static RecyclerView tabList(MainActivity main, int position) {
        // The pager's page fragments are found by a tag built from the pager's id and the
        // position, so the page must already be created.
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("tab:" + R.id.view_pager + ":" + position);
        return (RecyclerView) page.getView().findViewById(R.id.scroll);
    }

    static RecyclerView loadedList(RecyclerView list) {
        // Waits until at least one item has arrived, then idles so the layout and binding posted
        // by the load have run.
        assertTrue(ShopApi.waitFor(() -> list.getAdapter().getItemCount() > 0));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The row of adapter position, bound as the list binds it. */
    static View row(RecyclerView list, int position) {
        // A view holder exists only for a laid-out position, so the list scrolls there and the
        // looper is idled before the lookup.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger pulls the list down from its top. */
    static void pull(RecyclerView list) {
        // Scrolls to the top first, since the pull has to start from there.
        row(list, 0);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Down at y 50, then 48 moves from 60 to 1000 in steps of 20, then up at 1000, giving a
        // long downward pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 1000; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        // the spinner settles at its place; the end of its move starts the refresh
        View spinner = refresh.getChildAt(0) == list ? refresh.getChildAt(1) : refresh.getChildAt(0);
        try {
            // onAnimationEnd is a protected View method, so it is reached by reflection; any
            // reflective failure fails the test.
            Method moveEnd = View.class.getDeclaredMethod("onAnimationEnd");
            moveEnd.setAccessible(true);
            moveEnd.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives a request that would be sent time to reach the stand-in. */
    static void settle() {
        // Each round idles 20 ms of looper time and sleeps 20 ms of real time, 500 ms of each in
        // all, so background work can move as well as posted tasks.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            SystemClock.sleep(20);
        }
    }

    private long pageRequests(String page) {
        // Counts logged goods requests with the sort and the given page number in their query.
        return api.server().requests().stream()
                .filter(r -> r.startsWith("GET goods?") && r.contains("sort=i72") && r.contains("page=" + page))
                .count();
    }

    @Test
    public void newArrivalsShowBrandAndPriceAndOpenDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(tabList(main, 0));

        // newest first: 10007 サブマリーナ of ロレックス, 1,980,000 yen
        View first = row(list, 0);
        assertEquals("ロレックス", text(first, R.id.title_item));
        assertEquals("1,980,000円(税込)", text(first, R.id.price_item));

        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the clicked Goods itself under ARG_GOODS.
        assertEquals("10007", ((Goods) detail.getSerializableExtra("ARG_GOODS")).getGoodsId());
    }

    @Test
    public void salePriceInSaleColourAndSoldOutWithoutStock() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(tabList(main, 0));
        int sale = main.getResources().getColor(R.color.sale_color);

        // 10002 is on sale (98,000 -> 88,200); 10003 has no stock
        TextView salePrice = (TextView) row(list, 2).findViewById(R.id.price_item);
        assertEquals("88,200円(税込)", salePrice.getText().toString());
        assertEquals(sale, salePrice.getCurrentTextColor());
        // A goods row with no stock shows SOLD OUT instead of a price, in a colour other than the
        // sale colour.
        TextView soldOut = (TextView) row(list, 8).findViewById(R.id.price_item);
        assertEquals("SOLD OUT", soldOut.getText().toString());
        assertFalse(sale == soldOut.getCurrentTextColor());

        // the sale row bound again to goods in stock with no price data keeps no old price
        View saleRow = row(list, 2);
        ((GoodsViewHolder) list.getChildViewHolder(saleRow)).bind(withoutPrice());
        assertEquals("", text(saleRow, R.id.price_item));
    }

    static Goods withoutPrice() {
        // Goods with stock 1 and an empty price object, parsed by Gson as the API's JSON would be.
        return new Gson().fromJson("{\"id\":\"9\",\"stock\":1,\"info\":{},\"img\":{\"info\":{}},\"price\":{}}", Goods.class);
    }

    @Test
    public void scrollingLoadsNextPagesUntilTheTotal() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(tabList(main, 0));

        // 14 goods in pages of 10: the end of page 1 is in reach at once
        assertTrue(ShopApi.waitFor(() -> list.getAdapter().getItemCount() == 14));
        // Binding row 13, the last of 14, and scrolling 10 px fires the scroll check; settle then
        // gives any page request time to be recorded.
        row(list, 13);
        list.scrollBy(0, 10);
        settle();

        // Page 2 is asked for exactly once and page 3 never, since 14 goods fit in two pages of
        // 10.
        assertEquals(1, pageRequests("2"));
        assertEquals(0, pageRequests("3"));
        // however often a list scrolled, one app bar listener serves its refresh layout
        List<AppBarOffsetListener> offset = ReflectionHelpers.getField(main.findViewById(R.id.app_bar_layout), "mListeners");
        // The distinct count equals the size only if no two listeners share a refresh layout: two
        // listeners on one layout would give size 2 but 1 distinct.
        assertEquals(offset.size(), offset.stream().map(l -> l.refreshLayout).distinct().count());
    }

    @Test
    public void pullToRefreshReloadsPageOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(tabList(main, 0));
        // the pull comes once both pages are shown
        assertTrue(ShopApi.waitFor(() -> list.getAdapter().getItemCount() == 14));
        // The pull comes only after both pages are shown, so the reload starts from a full list.
        pull(list);

        // page 1 again, and page 2 after it as the short list asks for more, with nothing twice
        assertTrue(ShopApi.waitFor(() -> pageRequests("1") == 2 && pageRequests("2") == 2
                && list.getAdapter().getItemCount() == 14));
        // After the refresh the list holds 14 goods, not 28, so the reloaded pages replace the old
        // rows rather than add to them.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("ロレックス", text(row(list, 0), R.id.title_item));
    }

    @Test
    public void noGoodsShowsTheEmptyView() {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                ResultActivity.createEventIntent(RuntimeEnvironment.getApplication(), "E999")).setup().get();
        View empty = result.findViewById(R.id.empty_view);

        // An event with no goods shows the empty view and hides the list.
        assertTrue(ShopApi.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, result.findViewById(R.id.scroll).getVisibility());
    }

    @Test
    public void serverErrorShowsTheEmptyViewAndADialog() {
        // the shop API cannot be reached
        System.setProperty("ecapp.api.base", "http://127.0.0.1:9/api/");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        View empty = result.findViewById(R.id.empty_view);

        assertTrue(ShopApi.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
