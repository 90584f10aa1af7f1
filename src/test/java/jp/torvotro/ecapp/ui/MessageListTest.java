/*
 * Tests of the message list that home's notification menu opens. Messages stored through
 * ActiveAndroid are shown newest first, repeated texts are collapsed, at most 20 are listed, and a
 * tap opens whatever the message's option points to. store() writes rows with controlled
 * timestamps, openList() goes through home's menu to get the real intent, and tap() clicks a row
 * and returns the intent it started. The @Before clears the new-user flag so that home stays put
 * instead of forwarding to the tutorial, which openList needs.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.database.model.Message;
import jp.torvotro.ecapp.util.AppPrefs;

/** The stored push messages, listed from home's notification menu. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    static {
        System.setProperty("ecapp.api.base", "http://127.0.0.1:9/api/");
    }

    @Before
    public void returningUser() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    private static void store(String text, String option, long minute) {
        Message m = new Message();
        m.text = text;
        m.option = option;
        // createdOn is minute × 60000 ms after the epoch, so the minute argument alone sets the
        // order; the highest minute is the newest.
        m.createdOn = new Date(minute * 60000L);
        m.save();
    }

    /** Opens the list from home's notification menu. */
    private static MessageListActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calling onOptionsItemSelected with a RoboMenuItem runs home's menu handling without
        // inflating or tapping a menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_notification));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    private static Intent tap(MessageListActivity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.list_message);
        // performItemClick needs a row view, so one is built from the adapter with a null
        // convertView, and the position doubles as the id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void showsNewestFirstEachTextOnceAtMost20AndCloseReturns() {
        store("重複", "recent", 1);
        store("重複", "recent", 2);
        // With these rows there are 22 distinct texts: 重複 plus お知らせ3 to お知らせ23. Keeping the 20
        // newest leaves お知らせ23 down to お知らせ4 and drops お知らせ3 and the duplicate.
        for (int i = 3; i <= 23; i++) {
            store("お知らせ" + i, "recent", i);
        }
        MessageListActivity list = openList();

        ListView view = (ListView) list.findViewById(R.id.list_message);
        assertEquals(20, view.getAdapter().getCount());
        assertEquals("お知らせ23", view.getAdapter().getItem(0).toString());
        assertEquals("お知らせ4", view.getAdapter().getItem(19).toString());

        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar_actionbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Clicking the toolbar's ImageButton child, its navigation button, must finish the
                // list.
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());
    }

    @Test
    public void duplicateTextIsListedOnce() {
        store("重複", "recent", 1);
        store("重複", "recent", 2);
        store("別", "recent", 3);
        ListView view = (ListView) openList().findViewById(R.id.list_message);
        // Three rows hold only two texts, so the duplicate counts once. 別 is stored at minute 3,
        // the newest, so it comes first.
        assertEquals(2, view.getAdapter().getCount());
        assertEquals("別", view.getAdapter().getItem(0).toString());
        assertEquals("重複", view.getAdapter().getItem(1).toString());
    }

    @Test
    public void tapOpensWhatItsNotificationWould() {
        store("その他", "sale", 1);
        store("新着", "recent", 2);
        // After newest-first ordering the search message sits at position 0 and the "sale" message
        // at position 4.
        store("お知らせ", "torvotro://news", 3);
        store("イベント", "torvotro://event/EV01", 4);
        store("検索", "torvotro://search?q=%E3%83%90%E3%83%83%E3%82%B0", 5);
        MessageListActivity list = openList();

        Intent search = tap(list, 0);
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        // The query extra is everything after "search?", still percent-encoded.
        assertEquals("q=%E3%83%90%E3%83%83%E3%82%B0", search.getStringExtra("ARG_QUERY"));
        assertEquals("EV01", tap(list, 1).getStringExtra("ARG_EVENT_CODE"));
        // Positions 2 and 3 (the news link and the "recent" option) set the arrival flag.
        assertTrue(tap(list, 2).getBooleanExtra("ARG_IS_ARRIVAL_NOTIFICATION", false));
        assertTrue(tap(list, 3).getBooleanExtra("ARG_IS_ARRIVAL_NOTIFICATION", false));
        // With a default of true, this passes only if the extra is present and false.
        assertFalse(tap(list, 4).getBooleanExtra("ARG_IS_ARRIVAL_NOTIFICATION", true));
    }

    @Test
    public void textOnlyMessageOpensHomeOnTheEventsTab() {
        store("本文のみ", null, 1);
        // The intent from the tap is passed straight into a new home, which must open on pager
        // item 4.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(openList(), 0)).setup().get();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
