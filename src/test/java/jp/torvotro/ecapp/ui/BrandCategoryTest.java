/*
 * Drives the brand/category browser under Robolectric. Each test opens it in an item type and a
 * mode, walks its levels by tapping visible rows, and checks what the browser hands on: a started
 * results intent, rows saved to the ActiveAndroid database, or a result intent back to the caller.
 * The helpers share one sequence: open waits until the first level has rows, list idles the main
 * looper before finding the current level's ListView, and tap idles again after clicking. This way
 * each next level, started activity or result is in place before the test reads it. The last two
 * tests reach the browser through the detail search screen's request intent and deliver its answer
 * back with receiveResult.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.ui.widget.TwoLineTextView;

/** The brand/category browser: tree levels with an "all" row, the search box, and its four modes. */
@RunWith(RobolectricTestRunner.class)
public class BrandCategoryTest {

    /**
     * A JUnit rule, so it is set up and torn down around every test; the levels these tests read
     * are loaded while it is active.
     */
    @Rule
    public final ShopApi api = new ShopApi();

    /**
     * setup() runs create, start and resume, but the first level fills later. So open polls until
     * the list exists and has items, and it asserts the poll's result so that a timeout fails here
     * rather than in a later assertion.
     */
    private static BrandCategoryActivity open(ItemType itemType, ActivityType mode) {
        Intent intent = BrandCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), itemType, mode);
        BrandCategoryActivity a = Robolectric.buildActivity(BrandCategoryActivity.class, intent).setup().get();
        assertTrue(ShopApi.waitFor(() -> list(a) != null && list(a).getCount() > 0));
        return a;
    }

    /** The list of the level now shown. */
    static ListView list(BrandCategoryActivity a) {
        // Pending fragment transactions, such as a level pushed by a tap or popped by back, are
        // committed only when the main looper runs. Without this the lookup could return the level
        // shown before the change.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment level = a.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Returns null while no fragment is attached or its view is not yet created, which is the
        // state open and choose poll past.
        return level == null || level.getView() == null ? null : (ListView) level.getView().findViewById(android.R.id.list);
    }

    /**
     * Reads only the child views actually laid out, not every adapter item, so a level longer than
     * the screen would be cut to its visible rows. Each child is cast to TextView, so every row
     * must be one.
     */
    private static List<String> rows(BrandCategoryActivity a) {
        ListView list = list(a);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** Taps the row showing text, as a finger would. */
    private static void tap(BrandCategoryActivity a, String text) {
        ListView list = list(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                // Child indexes count from the first visible row, so the adapter position is that
                // offset plus the index. For example, with first visible position 3 and a match at
                // child 1, the click goes to position 4 with that position's item id.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Lets the click's effect, a new level or a started activity, land before the
                // caller reads it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Lists the rows that were visible, so a failed tap shows what the level held instead.
        fail(text + " not in " + rows(a));
    }

    /**
     * A missing key yields null. A key holding some other type fails the cast.
     */
    private static BrandCategory extra(Intent intent, String key) {
        return (BrandCategory) intent.getSerializableExtra(key);
    }

    @Test
    public void fromSearchADrilledDownChoiceOpensItsResults() {
        BrandCategoryActivity a = open(ItemType.TYPE_BRAND, ActivityType.TYPE_SEARCH);
        // The top brand level has no "all" row; only deeper levels add one.
        assertEquals(Arrays.asList("ルイ・ヴィトン", "エルメス", "シャネル", "ロレックス", "グッチ"), rows(a));

        tap(a, "ロレックス");
        assertEquals(Arrays.asList("すべて", "デイトジャスト", "サブマリーナ"), rows(a));
        tap(a, "サブマリーナ");

        // In search mode a tap on a deepest-level row starts ResultActivity instead of pushing
        // another level. The series goes under ARG_SERIES with its id list.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Arrays.asList("3032"), extra(result, "ARG_SERIES").getIdList());
    }

    @Test
    public void categoryLevelsEachOfferAllOfTheirParent() {
        BrandCategoryActivity a = open(ItemType.TYPE_CATEGORY, ActivityType.TYPE_SEARCH);
        tap(a, "ブランドバッグ");
        // Kept so that, after going back, the test can tell whether the row views it then sees
        // belong to this list.
        ListView subLevel = list(a);
        tap(a, "ハンドバッグ");
        assertEquals(Arrays.asList("すべて", "トートバッグ", "ボストンバッグ"), rows(a));

        tap(a, "トートバッグ");
        Intent type = shadowOf(a).getNextStartedActivity();
        // A type is sent together with its parent category, each under its own key.
        assertEquals("ハンドバッグ", extra(type, "ARG_CATEGORY").getName());
        assertEquals("トートバッグ", extra(type, "ARG_TYPE").getName());

        tap(a, "すべて");
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals("ハンドバッグ", extra(all, "ARG_CATEGORY").getName());
        // The "all" row sends only the parent, with no type key at all.
        assertEquals(null, all.getSerializableExtra("ARG_TYPE"));

        // back climbs a level, and that level still has its "all" row
        a.onBackPressed();
        assertEquals(Arrays.asList("すべて", "ハンドバッグ", "ショルダーバッグ"), rows(a));
        // indexOfChild compares view identity. -1 means the first row shown after back is not a
        // child of the list captured before drilling down.
        assertEquals(-1, subLevel.indexOfChild(list(a).getChildAt(0)));  // its own "all" row
        tap(a, "すべて");
        // Each level's "all" row sends that level's own parent, here the top category.
        assertEquals("ブランドバッグ", extra(shadowOf(a).getNextStartedActivity(), "ARG_CATEGORY").getName());
    }

    @Test
    public void searchBoxFiltersTheLevel() {
        BrandCategoryActivity a = open(ItemType.TYPE_BRAND, ActivityType.TYPE_SEARCH);
        SearchView box = (SearchView) a.findViewById(R.id.search_box);

        // The false flag only changes the text without submitting it, so the filtering must follow
        // the text change alone.
        box.setQuery("シ", false);

        // The filter applies after the text change, so the test polls until the visible rows are
        // exactly the one match.
        assertTrue(ShopApi.waitFor(() -> rows(a).equals(Arrays.asList("シャネル"))));
    }

    @Test
    public void fromTheFavouritesEditorTheChoiceIsSavedAsPending() {
        // Favourites mode: the same three-level walk ends by saving the choice instead of opening
        // results.
        BrandCategoryActivity a = open(ItemType.TYPE_CATEGORY, ActivityType.TYPE_FAVORITE);
        tap(a, "腕時計");
        tap(a, "レディース腕時計");
        tap(a, "クォーツ");

        // Exactly one Category row is stored, the tapped leaf. It keeps its own ids, its parent's
        // ids and the tempAdd flag, and the activity then returns RESULT_OK and finishes.
        List<Category> saved = new Select().from(Category.class).execute();
        assertEquals(1, saved.size());
        assertEquals("クォーツ", saved.get(0).name);
        // The stored type follows the depth of the chosen node, not the type the browser was
        // opened with.
        assertEquals(ItemType.TYPE_TYPE, saved.get(0).type);
        assertEquals(Arrays.asList("2214"), saved.get(0).ids);
        assertEquals(Arrays.asList("2112"), saved.get(0).parentIds);
        assertTrue(saved.get(0).tempAdd);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void allOfABrandIsSavedAsTheBrand() {
        BrandCategoryActivity a = open(ItemType.TYPE_BRAND, ActivityType.TYPE_FAVORITE);
        tap(a, "エルメス");
        tap(a, "すべて");

        // Choosing "all" under a brand stores the brand itself with the brand type, not one of its
        // series.
        List<Brand> saved = new Select().from(Brand.class).execute();
        assertEquals("エルメス", saved.get(0).name);
        assertEquals(ItemType.TYPE_BRAND, saved.get(0).type);
    }

    @Test
    public void fromDetailSearchTheChoiceReturnsToIt() {
        // The request intent that the category row starts is reused to build the browser, so the
        // browser runs in the mode the detail search asks for.
        DetailSearchActivity detail = Robolectric.buildActivity(DetailSearchActivity.class).setup().get();
        detail.findViewById(R.id.row_category).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();

        BrandCategoryActivity a = Robolectric.buildActivity(BrandCategoryActivity.class, request.intent).setup().get();
        assertTrue(ShopApi.waitFor(() -> list(a) != null && list(a).getCount() > 0));
        tap(a, "ブランドバッグ");
        tap(a, "ショルダーバッグ");
        tap(a, "ポシェット");
        // Started for a result, the browser finishes on the deepest choice instead of opening
        // results.
        assertTrue(a.isFinishing());
        Intent answer = shadowOf(a).getResultIntent();
        // The middle level comes back under ARG_SUB_CATEGORY next to the category and type.
        assertEquals("ショルダーバッグ", extra(answer, "ARG_SUB_CATEGORY").getName());
        // Delivers the browser's code and intent to the detail search, as the framework would on
        // return.
        shadowOf(detail).receiveResult(request.intent, shadowOf(a).getResultCode(), answer);

        // The row shows the deepest level chosen.
        assertEquals("ポシェット", ((TwoLineTextView) detail.findViewById(R.id.row_category)).getTextSub());
        detail.findViewById(R.id.btn_search).performClick();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        // The sub-category's ids are what is sent under ARG_CATEGORY, and the deepest choice goes
        // under ARG_TYPE.
        assertEquals(Arrays.asList("2102"), extra(sent, "ARG_CATEGORY").getIdList());
        assertEquals(Arrays.asList("2204"), extra(sent, "ARG_TYPE").getIdList());
    }

    @Test
    public void fromTheNoticeEditorASeriesReturnsWithItsBrand() {
        // Notification mode returns a result rather than saving or opening results.
        BrandCategoryActivity a = open(ItemType.TYPE_BRAND, ActivityType.TYPE_NOTIFICATION);
        tap(a, "ルイ・ヴィトン");
        tap(a, "ダミエ");

        Intent answer = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("ルイ・ヴィトン", extra(answer, "ARG_BRAND").getName());
        // A series comes back under ARG_SERIES_IDS, with its brand under ARG_BRAND.
        assertEquals("ダミエ", extra(answer, "ARG_SERIES_IDS").getName());
    }

    /** Taps a detail search row and walks the browser it opens through the given rows. */
    private static void choose(DetailSearchActivity detail, int rowId, String... path) {
        // Each level loads on its own, so choose waits for rows before every tap. After the last
        // tap it hands the browser's result to the detail screen.
        detail.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        BrandCategoryActivity a = Robolectric.buildActivity(BrandCategoryActivity.class, request.intent).setup().get();
        for (String row : path) {
            assertTrue(ShopApi.waitFor(() -> list(a) != null && list(a).getCount() > 0));
            tap(a, row);
        }
        shadowOf(detail).receiveResult(request.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    @Test
    public void aSecondChoiceReplacesItsRowsWholeEarlierPick() {
        DetailSearchActivity detail = Robolectric.buildActivity(DetailSearchActivity.class).setup().get();
        // Each row is chosen twice. The second pick of a row must replace the first pick
        // completely, including the deeper level that the first pick set.
        choose(detail, R.id.row_brand, "ルイ・ヴィトン", "モノグラム");
        choose(detail, R.id.row_brand, "エルメス", "すべて");
        choose(detail, R.id.row_category, "ブランドバッグ", "ハンドバッグ", "トートバッグ");
        choose(detail, R.id.row_category, "腕時計", "すべて");

        assertEquals("エルメス", ((TwoLineTextView) detail.findViewById(R.id.row_brand)).getTextSub());
        detail.findViewById(R.id.btn_search).performClick();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals("エルメス", extra(sent, "ARG_BRAND").getName());
        assertEquals("腕時計", extra(sent, "ARG_CATEGORY").getName());
        // The series and type from the first picks are gone, since the second picks stopped at
        // "all".
        assertEquals(null, extra(sent, "ARG_SERIES"));
        assertEquals(null, extra(sent, "ARG_TYPE"));
    }
}
