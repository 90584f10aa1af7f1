package jp.torvotro.ecapp.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.activeandroid.query.Select;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.database.model.Message;
import jp.torvotro.ecapp.ui.MainActivity;
import jp.torvotro.ecapp.ui.ResultActivity;
import jp.torvotro.ecapp.util.AppPrefs;

/** Push messages: the GCM broadcast to the registered receiver, its service, the notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public final ShopApi api = new ShopApi();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void returningUserWithRegId() {
        // Messages with no device_token, or with reg-1, are shown;
        // messageForAnotherRegIdIsNotShownOrStoredButSwept relies on reg-1 being the only stored
        // id.
        AppPrefs.storeNewUser(app, false);
        AppPrefs.storeRegId(app, "reg-1");
    }

    /** Delivers a GCM message broadcast (key, value pairs) and runs the service it starts. */
    private Notification push(String... extras) {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras are read as key, value pairs, so callers must pass an even count.
        for (int i = 0; i < extras.length; i += 2) {
            gcm.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(gcm);
        // Idling the main looper delivers the broadcast, so the receiver has already started the
        // service when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // onHandleIntent is called directly on the created service, so its work finishes on the
        // test thread before the notifications are read.
        Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        List<Notification> shown = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** Opens home with the notification's tap intent. */
    private static MainActivity tap(Notification n) {
        // getSavedIntent returns the Intent wrapped in the PendingIntent; it must target
        // MainActivity for tap to open home.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static int tab(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private static Message stored() {
        // Newest row first by Id, so stored() returns the Message from the latest push.
        List<Message> all = new Select().from(Message.class).orderBy("Id DESC").execute();
        return all.get(0);
    }

    @Test
    public void searchUrlNotifiesAndOpensResultsForItsQuery() {
        // The query part of the url is percent-encoded; the assertions below expect it to reach
        // ResultActivity unchanged, still encoded.
        Notification n = push("message", "新着のバッグ", "url", "torvotro://search?q=%E3%83%90%E3%83%83%E3%82%B0&i17=3",
                "device_token", "reg-1");

        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新着のバッグ", n.extras.getString(Notification.EXTRA_TEXT));
        Intent result = shadowOf(tap(n)).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("q=%E3%83%90%E3%83%83%E3%82%B0&i17=3", result.getStringExtra("ARG_QUERY"));
        assertEquals("新着のバッグ", stored().text);
        assertEquals("torvotro://search?q=%E3%83%90%E3%83%83%E3%82%B0&i17=3", stored().option);
    }

    @Test
    public void eventUrlOpensThatEventsResults() {
        Notification n = push("message", "セール開始", "url", "torvotro://event/EV01");

        Intent result = shadowOf(tap(n)).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("EV01", result.getStringExtra("ARG_EVENT_CODE"));
    }

    @Test
    public void otherHostOrRecentOpensNewArrivalsTabOtherDestViewTheEventsTab() {
        // A url with an unknown host and dest_view recent both land on page 0, while dest_view
        // event lands on page 4.
        assertEquals(0, tab(tap(push("message", "お知らせ", "url", "torvotro://news"))));
        assertEquals(0, tab(tap(push("message", "新着", "dest_view", "recent"))));
        // Without a url, the dest_view value is what is stored as the message's option.
        assertEquals("recent", stored().option);
        Notification n = push("message", "イベント", "dest_view", "event");
        assertEquals("イベント", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(4, tab(tap(n)));
        assertEquals("event", stored().option);
    }

    @Test
    public void appSchemeUrlWithoutHostOpensNewArrivals() {
        // torvotro:news has no host part, yet it still opens page 0 instead of being dropped.
        assertEquals(0, tab(tap(push("message", "お知らせ", "url", "torvotro:news"))));
    }

    @Test
    public void urlOfAnotherSchemeShowsNothing() {
        // A url with another scheme produces no notification at all.
        assertEquals(null, push("message", "外部", "url", "https://example.com/"));
    }

    @Test
    public void messageForAnotherRegIdIsNotShownOrStoredButSwept() {
        AppPrefs.storeAccessToken(app, api.server().addMember().accessToken);

        assertEquals(null, push("message", "旧端末宛て", "url", "torvotro://news", "device_token", "reg-old"));
        assertTrue(ShopApi.waitFor(() -> api.server().sweptRegIds().contains("reg-old")));
        // No Message row is stored for the mismatched id.
        assertTrue(new Select().from(Message.class).execute().isEmpty());
    }
}
