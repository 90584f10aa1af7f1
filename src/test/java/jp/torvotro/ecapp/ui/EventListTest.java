/*
 * Robolectric test of home's events tab. The intent from newArrivalNotificationIntent with false
 * opens home on tab 4, the events list, and the ShopApi rule serves the data and records each
 * request as a "METHOD path" string. Row layout is checked through the item views' top edges, and
 * image loading through the recorded requests. Clicking an event starts ResultActivity, which the
 * test builds from the captured Intent to count the event's goods.
 */
package jp.torvotro.ecapp.ui;

import static jp.torvotro.ecapp.ui.GoodsListTest.loadedList;
import static jp.torvotro.ecapp.ui.GoodsListTest.row;
import static jp.torvotro.ecapp.ui.GoodsListTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.util.AppPrefs;

/** The events tab: event images two to a row, each opening its goods. */
@RunWith(RobolectricTestRunner.class)
public class EventListTest {

    @Rule
    public final ShopApi api = new ShopApi();

    @Before
    public void returningUser() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void eventsTwoToARowOpenTheirGoods() {
        // The false flag makes home start on pager position 4, the page tabList reads below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newArrivalNotificationIntent(RuntimeEnvironment.getApplication(), false))
                .setup().get();
        RecyclerView events = loadedList(tabList(main, 4));

        assertEquals(3, events.getAdapter().getItemCount());
        View first = row(events, 0);
        // Equal tops put events 0 and 1 in one row; a larger top for event 2 puts it in the next
        // row.
        assertEquals(first.getTop(), row(events, 1).getTop());
        assertTrue(row(events, 2).getTop() > first.getTop());
        // each row's image is the event's own
        assertTrue(ShopApi.waitFor(() -> api.server().requests().containsAll(java.util.Arrays.asList(
                "GET img/event_E001.png", "GET img/event_E002.png", "GET img/event_E003.png"))));

        first.performClick();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());
        // Robolectric does not launch the started activity, so the test builds it from the
        // captured Intent.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, results).setup().get();
        RecyclerView goods = loadedList((RecyclerView) result.findViewById(R.id.scroll));
        // E001: 10001, 10002, 10005, 10014
        assertEquals(4, goods.getAdapter().getItemCount());
    }
}
