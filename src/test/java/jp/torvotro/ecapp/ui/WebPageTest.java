/*
 * Checks three plain screens. WebActivity loads a given URL under a given title, reloads, and lets
 * the back key walk the page history before letting it through. FlowActivity opens, and
 * AboutAppActivity shows its version and a licences dialog. Each screen ends by
 * DrawerTest.clickNavigation, after which it must be finishing.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import jp.torvotro.ecapp.R;

/** The help and shopping-flow pages and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Passed to the screen and expected back as the last loaded URL. ShadowWebView only records
     * it.
     */
    private static final String HELP = "https://shop.example/help/use.html";

    @Test
    public void helpPageLoadsWithTitleReloadsAndGoesBackInHistoryFirst() {
        // The intent carries the title as a string resource id and the URL to load.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(
                RuntimeEnvironment.getApplication(), R.string.nav_drawer_item_help, HELP)).setup().get();
        // Idling runs any load work the screen posted before the URL and title are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.main_content));
        assertEquals(HELP, page.getLastLoadedUrl());
        assertEquals(web.getString(R.string.nav_drawer_item_help),
                ((Toolbar) web.findViewById(R.id.toolbar_actionbar)).getTitle().toString());

        // true means the reload item was handled, and the shadow counts the reload calls.
        assertTrue(web.onOptionsItemSelected(new RoboMenuItem(R.id.action_reload)));
        assertEquals(1, page.getReloadInvocations());

        // the page's key listener, as the web view hands it the back key
        WebView webView = (WebView) web.findViewById(R.id.main_content);
        // View keeps its key listener in internal fields with no public getter, so it is read by
        // reflection. This breaks if those field names change.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // setCanGoBack sets what the shadow answers to canGoBack.
        page.setCanGoBack(true);
        // Key down with history is consumed and goes back one page.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, page.getGoBackInvocations());
        // Key up must not go back again: one press moves back one page.
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());  // one press, one page
        page.setCanGoBack(false);
        // Without history the listener returns false, so the back key passes on to the activity.
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, page.getGoBackInvocations());

        DrawerTest.clickNavigation(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void flowPageOpensAndCloses() {
        FlowActivity flow = Robolectric.buildActivity(FlowActivity.class).setup().get();
        DrawerTest.clickNavigation(flow);
        assertTrue(flow.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndTheLicencesDialog() {
        // The framework fragment manager holds the licences dialog here, not the support one.
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The expected text is the about_app_version string formatted with "1.0".
        assertEquals(about.getString(R.string.about_app_version, "1.0"),
                ((TextView) about.findViewById(R.id.text_version)).getText().toString());

        about.findViewById(R.id.row_licenses).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog licences = ((DialogFragment) about.getFragmentManager().findFragmentByTag("dialog_licenses")).getDialog();
        assertTrue(licences.isShowing());
        ((android.app.AlertDialog) licences).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button dismisses the licences dialog.
        assertFalse(licences.isShowing());

        DrawerTest.clickNavigation(about);
        assertTrue(about.isFinishing());
    }
}
