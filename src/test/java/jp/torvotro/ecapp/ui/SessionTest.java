/*
 * Starts a SettingsActivity under different stored preferences and checks which requests reach the
 * local shop API server and what ends up stored. The ShopApi rule gives each test a fresh server,
 * so its member, device and request records start empty. Answers arrive on the main looper, so
 * each test either polls with ShopApi.waitFor or idles the looper itself before asserting. The
 * four cases are nothing stored, a token without a member id, everything stored, and a token the
 * server refuses.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.apistub.ShopApiServer.Member;
import jp.torvotro.ecapp.util.AppPrefs;
import jp.torvotro.ecapp.util.GcmHelper;

/** The member session: what a BaseActivity screen sends at start, by what is stored. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The server starts before each test and is stopped after it, and ecapp.api.base points at it
     * only for that span.
     */
    @Rule
    public final ShopApi api = new ShopApi();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void returningUser() {
        // Stored before any screen is built, so the screen sees a returning user from its first
        // start.
        AppPrefs.storeNewUser(context, false);
    }

    private SettingsActivity startScreen() {
        // setup() runs the whole start of the screen, so its session requests are already sent
        // when this returns.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void firstStartRegistersMemberThenDevice() throws Exception {
        // With nothing stored, the screen creates a member and then a device, and the registration
        // id is the last value stored.
        startScreen();

        // waitFor returns false after about 10 s, which fails the test instead of letting it hang.
        assertTrue(ShopApi.waitFor(() -> GcmHelper.getRegistrationId(context) != null));
        Member member = api.server().members().get(0);
        assertEquals(1, api.server().members().size());
        assertEquals(member.accessToken, AppPrefs.getAccessToken(context));
        assertEquals(member.id, AppPrefs.getMemberId(context));
        // This compares equal only if register() gives the same id on a second call as it gave the
        // screen.
        String regId = GoogleCloudMessaging.getInstance(context).register();
        assertEquals(regId, GcmHelper.getRegistrationId(context));
        // One entry mapping the registration id to the new member's id shows that exactly one
        // device was registered.
        assertEquals(Collections.singletonMap(regId, member.id), api.server().devices());
    }

    @Test
    public void storedTokenWithoutMemberIdFetchesTheId() {
        // The member exists on the server beforehand, and only its token and a registration id are
        // stored, with no member id.
        Member member = api.server().addMember();
        AppPrefs.storeAccessToken(context, member.accessToken);
        AppPrefs.storeRegId(context, "stored-reg-id");
        startScreen();

        assertTrue(ShopApi.waitFor(() -> AppPrefs.getMemberId(context) != null));
        assertEquals(member.id, AppPrefs.getMemberId(context));
        // Only the member request is sent, with no member/new and no device/new, because a
        // registration id is already stored.
        assertEquals(Collections.singletonList("POST member"), api.server().requests());
    }

    @Test
    public void everythingStoredSendsNothing() throws Exception {
        Member member = api.server().addMember();
        AppPrefs.storeAccessToken(context, member.accessToken);
        AppPrefs.storeMemberId(context, member.id);
        AppPrefs.storeRegId(context, "stored-reg-id");
        SettingsActivity screen = startScreen();

        // There is no condition to poll for, so the test waits a fixed 300 ms and idles the looper
        // to give any request time to arrive.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.registerTask);
        assertEquals(Collections.emptyList(), api.server().requests());
    }

    @Test
    public void refusedTokenShowsErrorDialog() {
        // The server never issued this token, so it refuses POST member. The stored registration
        // id leaves that call as the one to watch.
        AppPrefs.storeAccessToken(context, "token-the-server-never-gave");
        AppPrefs.storeRegId(context, "stored-reg-id");
        SettingsActivity screen = startScreen();

        assertTrue(ShopApi.waitFor(() -> dialogOver(screen) != null));
        assertEquals(context.getString(R.string.msg_error_dialog),
                shadowOf(dialogOver(screen)).getMessage().toString());
        assertNull(AppPrefs.getMemberId(context));
        // contains rather than equals, so any other requests sent before the error are not
        // constrained.
        assertTrue(api.server().requests().contains("POST member"));
    }

    /** The alert dialog shown over this activity (not a late one of an earlier test's screen). */
    private static AlertDialog dialogOver(Activity activity) {
        // The shown-dialog list can still hold dialogs from earlier tests, so each one is matched
        // against this activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context c = dialog.getContext();
            // A dialog's context is often a wrapper around the activity, so the chain of base
            // contexts is followed until it reaches the activity or a non-wrapper.
            while (c != activity && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == activity && dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        // null means no dialog yet, so waitFor keeps polling.
        return null;
    }
}
