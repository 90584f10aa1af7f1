/*
 * Tests of sending arrival notices from the notification edit list, and of the push settings
 * screen, against a stub shop server that the ShopApi rule provides. signedUp() registers a member
 * on the stub and stores its token and id so that requests are authenticated. Replacing the token
 * with "expired" afterwards is how the error paths are reached. Network work runs asynchronously,
 * so outcomes are polled with ShopApi.waitFor rather than asserted right after a click. Notices
 * are created through EditListTest helpers and read back from the ActiveAndroid table.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.activeandroid.query.Select;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.apistub.ShopApiServer;
import jp.torvotro.ecapp.database.model.Notification;
import jp.torvotro.ecapp.type.EditType;
import jp.torvotro.ecapp.util.AppPrefs;

/** Arrival notices sent to the server and the notification settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    /**
     * The rule owns the stub server; api.server() exposes its members and the arrival notices it
     * received.
     */
    @Rule
    public final ShopApi api = new ShopApi();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Also clears the new-user flag, so screens that check it behave as they would for a returning
     * member.
     */
    private ShopApiServer.Member signedUp() {
        ShopApiServer.Member member = api.server().addMember();
        AppPrefs.storeAccessToken(context, member.accessToken);
        AppPrefs.storeMemberId(context, member.id);
        AppPrefs.storeNewUser(context, false);
        return member;
    }

    /** Whether the latest alert is the error dialog (the progress dialog is an alert too). */
    private boolean errorDialogShown() {
        // The progress dialog is also an AlertDialog, so the error dialog is recognised by its
        // message text, and isShowing leaves out any dialog already dismissed.
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest.isShowing() && context.getString(R.string.msg_error_dialog)
                .equals(shadowOf(latest).getMessage().toString());
    }

    @Test
    public void confirmingTheNoticesSendsThemAndKeepsThem() {
        ShopApiServer.Member member = signedUp();
        EditListTest.notice("エルメス", "腕時計");
        // Three notices are set up: a plain one, one flagged tempAdd and one flagged tempDelete.
        // The tempDelete one must be neither listed, sent nor kept.
        Notification added = EditListTest.notice("シャネル", "ブランドバッグ");
        added.tempAdd = true;
        added.save();
        Notification gone = EditListTest.notice("グッチ", "アパレル");
        gone.tempDelete = true;
        gone.save();
        EditListActivity activity = EditListTest.open(EditType.TYPE_NOTIFICATION);
        // The adapter holds one row beyond the notices, hence the minus one: two listed notices.
        assertEquals(2, EditListTest.list(activity).getAdapter().getCount() - 1);

        activity.findViewById(R.id.btn_action).performClick();
        assertTrue(ShopApi.waitFor(activity::isFinishing));
        // The latest dialog must be the progress dialog, and it must be dismissed by the time the
        // activity finishes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());

        List<com.google.gson.JsonObject> sent = api.server().arrivalNotices(member.id);
        assertEquals(2, sent.size());
        // The server keeps the creation order: the plain notice first, then the tempAdd one.
        assertEquals("エルメス", sent.get(0).getAsJsonObject("brand").get("name").getAsString());
        assertEquals("ブランドバッグ", sent.get(1).getAsJsonObject("category").get("name").getAsString());
        // Ordering by created_on puts the tempAdd notice at index 1, and a successful send must
        // clear its flag.
        List<Notification> kept = new Select().from(Notification.class).orderBy("created_on").execute();
        assertEquals(2, kept.size());
        assertFalse(kept.get(1).tempAdd);
    }

    @Test
    public void aServerErrorShowsTheDialogAndKeepsNothing() {
        ShopApiServer.Member member = signedUp();
        // The member still exists on the stub, but the replaced token makes the send fail on the
        // server side.
        AppPrefs.storeAccessToken(context, "expired");
        Notification added = EditListTest.notice("シャネル", "ブランドバッグ");
        added.tempAdd = true;
        added.save();
        EditListActivity activity = EditListTest.open(EditType.TYPE_NOTIFICATION);

        activity.findViewById(R.id.btn_action).performClick();
        assertTrue(ShopApi.waitFor(this::errorDialogShown));
        assertFalse(activity.isFinishing());
        assertTrue(api.server().arrivalNotices(member.id).isEmpty());

        // Backing out after the failure drops the unconfirmed tempAdd notice, so the table ends
        // empty.
        activity.onBackPressed();
        assertTrue(new Select().from(Notification.class).execute().isEmpty());
    }

    @Test
    public void settingsLoadTheFlagsAndTogglingSendsThem() {
        ShopApiServer.Member member = signedUp();
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        SwitchCompat push = (SwitchCompat) settings.findViewById(R.id.switch_push);
        SwitchCompat other = (SwitchCompat) settings.findViewById(R.id.switch_other);
        // Waiting until both switches are checked shows that the member's flags were loaded from
        // the stub.
        assertTrue(ShopApi.waitFor(() -> push.isChecked() && other.isChecked()));

        other.performClick();
        // Toggling the other-info switch sends only that flag; allowPush on the server stays true.
        assertTrue(ShopApi.waitFor(() -> !api.server().member(member.id).otherInfoAllowPush));
        assertTrue(api.server().member(member.id).allowPush);

        // A fresh activity loads again from the server, which proves the change was stored there
        // and not only in the switch.
        NotificationSettingsActivity again = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        SwitchCompat pushAgain = (SwitchCompat) again.findViewById(R.id.switch_push);
        assertTrue(ShopApi.waitFor(pushAgain::isChecked));
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_other)).isChecked());
    }

    @Test
    public void aToggleErrorShowsTheDialogAndTurnsTheSwitchBack() {
        ShopApiServer.Member member = signedUp();
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        SwitchCompat push = (SwitchCompat) settings.findViewById(R.id.switch_push);
        assertTrue(ShopApi.waitFor(push::isChecked));

        AppPrefs.storeAccessToken(context, "expired");
        push.performClick();
        // The switch flips at once on the click, then flips back when the error dialog appears,
        // and the server's allowPush is left unchanged.
        assertFalse(push.isChecked());
        assertTrue(ShopApi.waitFor(this::errorDialogShown));
        assertTrue(push.isChecked());
        assertTrue(api.server().member(member.id).allowPush);
    }

    @Test
    public void listRowOpensTheNoticeEditorAndBackCloses() {
        signedUp();
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        // The next button is hidden for a returning member; the new-user test below depends on it
        // being shown and clickable.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_next).getVisibility());

        settings.findViewById(R.id.row_notification).performClick();
        Intent editor = shadowOf(settings).getNextStartedActivity();
        assertEquals(EditListActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(EditType.TYPE_NOTIFICATION, editor.getSerializableExtra("ARG_EDIT_TYPE"));

        // The navigation icon, clicked through DrawerTest's helper, finishes the settings screen.
        DrawerTest.clickNavigation(settings);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void newUserStartOpensHomeWithTheTutorialDialog() {
        // Without signedUp() the user is still new, and clicking the start button clears that
        // flag.
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_next).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(AppPrefs.isNewUser(context));

        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertFalse(main.isFinishing());
        // Opened with that intent, home stays up and adds the dialog fragment tagged
        // "tutorial_dialog" instead of forwarding to the tutorial.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tutorial_dialog") != null);
    }
}
