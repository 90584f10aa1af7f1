/*
 * Drives ShopListActivity and ShopListActivityForSearch against the local server's two shops. From
 * the drawer, a search narrows the list and a tap starts ResultActivity with the shop's info,
 * while the list stays open. From DetailSearchActivity the list is opened for a result. A tap
 * there closes it, and the result is handed back by hand to fill the detail screen's shop row.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.api.model.shop.Shop;
import jp.torvotro.ecapp.ui.widget.TwoLineTextView;
import jp.torvotro.ecapp.util.AppPrefs;

/** The shop list: from the drawer a tapped shop opens its results, from detail search it returns. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    /**
     * A fresh server for each test supplies the shop list both tests load.
     */
    @Rule
    public final ShopApi api = new ShopApi();

    @Before
    public void returningUser() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Rows exist only after the shop answer arrives and the list lays out, so this polls for a
     * first child.
     */
    private static ListView loadedList(Activity a) {
        ListView list = (ListView) a.findViewById(android.R.id.list);
        assertTrue(ShopApi.waitFor(() -> list.getChildCount() > 0));
        return list;
    }

    private static void tapFirst(ListView list) {
        // Fires the list's item click for the first visible row, with its view, position and id,
        // as a tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
    }

    @Test
    public void shopsAreListedFilteredAndOpenTheirResults() {
        ShopListActivity a = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        ListView list = loadedList(a);
        assertEquals(2, list.getCount());
        // Each row view is itself a TextView holding the shop name.
        assertEquals("ブランドリユース銀座本店", ((TextView) list.getChildAt(0)).getText().toString());

        ((SearchView) a.findViewById(R.id.search_box)).setQuery("ブランドリユース心", false);
        // The filter can apply after the query is set, so the count is polled. The idle then lets
        // the list lay out again so that child 0 is the filtered row.
        assertTrue(ShopApi.waitFor(() -> list.getCount() == 1));
        shadowOf(Looper.getMainLooper()).idle();
        tapFirst(list);

        // Robolectric records the started intent instead of launching it, and this takes it off
        // that record.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The tapped shop travels as a serialized ShopInfo extra.
        assertEquals("S002", ((Shop.ShopInfo) result.getSerializableExtra("ARG_SHOP_INFO")).getShopCode());
        assertFalse(a.isFinishing());
    }

    @Test
    public void fromDetailSearchTheTappedShopReturns() {
        DetailSearchActivity detail = Robolectric.buildActivity(DetailSearchActivity.class).setup().get();
        detail.findViewById(R.id.row_shop).performClick();
        // The click starts the shop list for a result. Its recorded intent builds the search list,
        // so that screen gets the same extras.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        ShopListActivityForSearch a = Robolectric.buildActivity(ShopListActivityForSearch.class, request.intent).setup().get();

        tapFirst(loadedList(a));

        // The search list closes itself on the tap.
        assertTrue(a.isFinishing());
        // Robolectric does not pass results between activities, so the list's result code and
        // intent are delivered to the detail screen here.
        shadowOf(detail).receiveResult(request.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("ブランドリユース銀座本店", ((TwoLineTextView) detail.findViewById(R.id.row_shop)).getTextSub());
    }
}
