/*
 * Exercises the detail search screen without running the pickers it starts. pick captures the
 * startActivityForResult intent, checks its request code and feeds back a hand-made result through
 * receiveResult. chooseInList and the price steps drive the list and number-picker dialogs, idling
 * the main looper so each dialog exists before it is used. chooseAll sets every filter once, and
 * the tests built on it check the rows' text, the extras sent to ResultActivity, reopening the
 * screen with those same extras, and the clear button.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.api.model.shop.Shop;
import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.ui.widget.TwoLineTextView;

/** The detail search: filters chosen, shown, sent, cleared, and shown again from results. */
@RunWith(RobolectricTestRunner.class)
public class DetailSearchTest {

    /**
     * Builds a picker answer with a name, a type string and a mutable copy of the given ids.
     */
    static BrandCategory node(String name, String type, String... ids) {
        BrandCategory bc = new BrandCategory();
        bc.name = name;
        bc.type = type;
        bc.idList = new ArrayList<>(Arrays.asList(ids));
        return bc;
    }

    /**
     * setup() runs create, start and resume, so the rows exist and any extras in the intent are
     * already shown.
     */
    private static DetailSearchActivity open(Intent intent) {
        return Robolectric.buildActivity(DetailSearchActivity.class, intent).setup().get();
    }

    private static String row(Activity a, int id) {
        return ((TwoLineTextView) a.findViewById(id)).getTextSub();
    }

    /** Taps a row, checks the picker it starts, and hands the picker's answer back. */
    private static Intent pick(DetailSearchActivity a, int rowId, int requestCode, Intent answer) {
        a.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Ties each row to its request code: 100 for brand, 200 for category, 300 for shop in
        // chooseAll.
        assertEquals(requestCode, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, answer);
        // Returns the request intent so the caller can check its target and extras.
        return started.intent;
    }

    private static void chooseInList(DetailSearchActivity a, int rowId, int index) {
        a.findViewById(rowId).performClick();
        // The dialog appears on the main looper, so idling is needed before getLatestAlertDialog
        // can return it. clickOnItem then picks by position in the dialog's list.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static Intent search(DetailSearchActivity a) {
        a.findViewById(R.id.btn_search).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), sent.getComponent().getClassName());
        return sent;
    }

    /** Chooses every filter the screen offers. */
    private static DetailSearchActivity chooseAll() {
        // An empty intent, so no filter starts preset.
        DetailSearchActivity a = open(new Intent());
        ((EditText) a.findViewById(R.id.search_edit)).setText("時計");

        // The brand answer carries both a brand and a series; the row will show the series name.
        Intent brandPicker = pick(a, R.id.row_brand, 100, new Intent()
                .putExtra("ARG_BRAND", node("ブランドA", "brand", "b1"))
                .putExtra("ARG_SERIES_IDS", node("シリーズA1", "series", "s1")));
        assertEquals(BrandCategoryActivity.class.getName(), brandPicker.getComponent().getClassName());
        // The brand picker is opened for brands, in the mode meant for the detail search.
        assertEquals(ItemType.TYPE_BRAND, brandPicker.getSerializableExtra("ARG_ITEM_TYPE"));
        assertEquals(ActivityType.TYPE_DETAIL, brandPicker.getSerializableExtra("ARG_ACTIVITY_TYPE"));

        pick(a, R.id.row_category, 200, new Intent()
                .putExtra("ARG_CATEGORY", node("バッグ", "category", "c1"))
                .putExtra("ARG_SUB_CATEGORY", node("ハンドバッグ", "category2", "c2"))
                .putExtra("ARG_TYPE", node("トート", "type", "t1")));

        Intent shopPicker = pick(a, R.id.row_shop, 300,
                new Intent().putExtra("ARG_SHOP_INFO", ResultTest.shop("S01", "銀座店")));
        assertEquals(ShopListActivityForSearch.class.getName(), shopPicker.getComponent().getClassName());

        // Sort index 3 is shown as 価格の高い順, and later tests check that it is sent as
        // ARG_PRICE_ORDER true.
        chooseInList(a, R.id.row_attribute, 2);
        chooseInList(a, R.id.row_sort, 3);

        a.findViewById(R.id.row_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker_min)).setValue(4);     // 5000
        ((NumberPicker) picker.findViewById(R.id.number_picker_max)).setValue(49);    // 50000
        // The positive button applies both pickers; idling lets the row text update before the
        // caller reads it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void chosenFiltersAreShownAndSentToResults() {
        DetailSearchActivity a = chooseAll();

        // Each row shows the deepest choice: the series over the brand, and the type over the
        // category and sub-category.
        assertEquals("シリーズA1", row(a, R.id.row_brand));
        assertEquals("トート", row(a, R.id.row_category));
        assertEquals("銀座店", row(a, R.id.row_shop));
        assertEquals("中古品", row(a, R.id.row_attribute));
        assertEquals("価格の高い順", row(a, R.id.row_sort));
        assertEquals("5,000円〜50,000円", row(a, R.id.row_price));

        Bundle sent = search(a).getExtras();
        assertEquals("時計", sent.getString("ARG_KEYWORD"));
        assertEquals("ブランドA", ((BrandCategory) sent.getSerializable("ARG_BRAND")).getName());
        // Brand and series are sent under separate keys, though the row shows only the series.
        assertEquals("シリーズA1", ((BrandCategory) sent.getSerializable("ARG_SERIES")).getName());
        // the sub-category narrows the category under the same key
        assertEquals("ハンドバッグ", ((BrandCategory) sent.getSerializable("ARG_CATEGORY")).getName());
        assertEquals("トート", ((BrandCategory) sent.getSerializable("ARG_TYPE")).getName());
        assertEquals("S01", ((Shop.ShopInfo) sent.getSerializable("ARG_SHOP_INFO")).getShopCode());
        // The default of true means this passes only if the key is present and false.
        assertFalse(sent.getBoolean("ARG_ATTRIBUTE", true));
        assertTrue(sent.getBoolean("ARG_PRICE_ORDER"));       // high to low: descending price
        // The sort row maps to one of two keys; a price order leaves ARG_SORT out entirely.
        assertFalse(sent.containsKey("ARG_SORT"));
        assertEquals(5000L, sent.getLong("ARG_MIN_PRICE"));
        assertEquals(50000L, sent.getLong("ARG_MAX_PRICE"));
    }

    @Test
    public void reopenedFromResultsShowsAndSendsEveryFilterAsSent() {
        DetailSearchActivity first = chooseAll();
        Intent sent = search(first);

        // ResultDetailSearchClickListener passes the results' extras on unchanged
        DetailSearchActivity again = open(new Intent().putExtras(sent.getExtras()));
        assertEquals("時計", ((EditText) again.findViewById(R.id.search_edit)).getText().toString());
        // Compares each row with the first screen's text, so any change on reopening fails, not
        // only wrong literals.
        for (int id : new int[] {R.id.row_brand, R.id.row_category, R.id.row_shop,
                R.id.row_attribute, R.id.row_sort, R.id.row_price}) {
            assertEquals(row(first, id), row(again, id));
        }
        Bundle resent = search(again).getExtras();
        // The same key set shows that reopening neither drops nor adds an extra.
        assertEquals(sent.getExtras().keySet(), resent.keySet());
        assertTrue(resent.getBoolean("ARG_PRICE_ORDER"));
        assertFalse(resent.getBoolean("ARG_ATTRIBUTE", true));
        assertEquals(5000L, resent.getLong("ARG_MIN_PRICE"));
    }

    @Test
    public void newestFirstSortIsSentAsSortAndShownAgain() {
        DetailSearchActivity a = open(new Intent());
        // Index 1 is newest first, sent as ARG_SORT true with no price-order key.
        chooseInList(a, R.id.row_sort, 1);
        Bundle sent = search(a).getExtras();
        assertTrue(sent.getBoolean("ARG_SORT"));
        assertFalse(sent.containsKey("ARG_PRICE_ORDER"));

        // Reopening from those extras must map ARG_SORT back to the newest-first label.
        DetailSearchActivity again = open(new Intent().putExtras(sent));
        assertEquals("新着順", row(again, R.id.row_sort));
    }

    @Test
    public void resetClearsEveryFilter() {
        DetailSearchActivity a = chooseAll();

        a.findViewById(R.id.btn_clear).performClick();

        assertEquals("", ((EditText) a.findViewById(R.id.search_edit)).getText().toString());
        for (int id : new int[] {R.id.row_brand, R.id.row_category, R.id.row_shop,
                R.id.row_attribute, R.id.row_price}) {
            // Every row but sort falls back to すべて, while sort shows 指定なし.
            assertEquals("すべて", row(a, id));
        }
        assertEquals("指定なし", row(a, R.id.row_sort));
        // only the provider flag is left
        assertEquals(Arrays.asList("ARG_NAVIPLUS"), new ArrayList<>(search(a).getExtras().keySet()));
    }

    @Test
    public void priceDialogOpensOnTheWholeRange() {
        DetailSearchActivity a = open(new Intent());
        a.findViewById(R.id.row_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();

        // Confirming without moving either picker applies its starting values.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The starting values span the whole range, 1,000 to 300,000 yen, and are sent as those
        // two longs.
        assertEquals("1,000円〜300,000円", row(a, R.id.row_price));
        Bundle sent = search(a).getExtras();
        assertEquals(1000L, sent.getLong("ARG_MIN_PRICE"));
        assertEquals(300000L, sent.getLong("ARG_MAX_PRICE"));
    }
}
