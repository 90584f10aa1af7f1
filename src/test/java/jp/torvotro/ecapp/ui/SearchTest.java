/*
 * Tests of SearchActivity: favourite brand and category rows saved through ActiveAndroid, a
 * submitted keyword that opens results and becomes a suggestion, the buttons that open browsers,
 * detail search and editors, and the back button. Favourite rows are saved before the activity is
 * built, and they show when it opens. The editor test instead saves a row afterwards and hands
 * back the editor's result to make the activity reload. Each started intent is read from the
 * Robolectric shadow and checked for its target class and extras.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.EditType;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.util.AppPrefs;

/** The search screen: favourite rows, keyword search with suggestions, its buttons and back. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static {
        // No shop API here: point the app's one setting at a closed local port.
        System.setProperty("ecapp.api.base", "http://127.0.0.1:9/api/");
    }

    @Before
    public void returningUser() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    private static ArrayList<String> ids(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    private static void saveBrand(String name, ItemType type, String id) {
        Brand brand = new Brand();
        brand.name = name;
        brand.type = type;
        brand.ids = ids(id);
        brand.save();
    }

    /**
     * Unlike saveBrand, this returns the model unsaved so the caller decides when to save it; the
     * editor test saves only after the editor was opened.
     */
    private static Model category(String name, ItemType type, String id, ArrayList<String> parentIds) {
        Category category = new Category();
        category.name = name;
        category.type = type;
        category.ids = ids(id);
        category.parentIds = parentIds;
        return category;
    }

    private static SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Taps the toolbar's navigation (back or close) button. */
    static void tapNavigation(View toolbar) {
        ViewGroup bar = (ViewGroup) toolbar;
        // Every ImageButton child is clicked, and the toolbar's navigation button is one of them.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    private static Intent tapRow(SearchActivity a, int listId, int index) {
        ((ViewGroup) a.findViewById(listId)).getChildAt(index).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ArrayList<String> idsOf(Intent intent, String key) {
        // The extra is a BrandCategory, and its id list is compared with the ids the row was saved
        // with.
        return ((BrandCategory) intent.getSerializableExtra(key)).getIdList();
    }

    private static Intent tapButton(SearchActivity a, int id, String opens) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(opens, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void favouriteRowsOpenResultsOfTheirKind() {
        saveBrand("ブランドA", ItemType.TYPE_BRAND, "b1");
        saveBrand("シリーズA1", ItemType.TYPE_SERIES, "s1");
        category("バッグ", ItemType.TYPE_CATEGORY, "c1", null).save();
        // A type row carries its parents' ids, which must reach the result as ARG_CATEGORY_IDS
        // alongside its own id in ARG_TYPE.
        category("トート", ItemType.TYPE_TYPE, "t1", ids("c1", "c2")).save();
        SearchActivity a = open(new Intent());

        TextView brandRow = (TextView) ((ViewGroup) a.findViewById(R.id.list_brand)).getChildAt(0);
        assertEquals("ブランドA", brandRow.getText().toString());
        assertEquals(ids("b1"), idsOf(tapRow(a, R.id.list_brand, 0), "ARG_BRAND"));
        assertEquals(ids("s1"), idsOf(tapRow(a, R.id.list_brand, 1), "ARG_SERIES"));
        assertEquals(ids("c1"), idsOf(tapRow(a, R.id.list_category, 0), "ARG_CATEGORY"));
        Intent type = tapRow(a, R.id.list_category, 1);
        assertEquals(ids("c1", "c2"), type.getStringArrayListExtra("ARG_CATEGORY_IDS"));
        assertEquals(ids("t1"), idsOf(type, "ARG_TYPE"));
    }

    @Test
    public void submittedKeywordOpensResultsAndIsSuggested() throws Exception {
        // An ACTION_SEARCH intent with SearchManager.QUERY is the form in which the system
        // delivers a submitted search.
        SearchActivity a = open(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "ロレックス"));

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ロレックス", next.getStringExtra("ARG_KEYWORD"));

        // the recent query is written on a background thread; the searchable's provider answers it
        Uri suggest = Uri.parse("content://jp.torvotro.ecapp.provider.SuggestionsProvider/"
                + SearchManager.SUGGEST_URI_PATH_QUERY);
        String suggested = null;
        // Polls up to 50 times, 20 ms apart (about one second), for the stored query. The
        // selection argument "ロレ" is the prefix typed so far.
        for (int i = 0; i < 50 && suggested == null; i++) {
            Thread.sleep(20);
            // The content resolver routes the query to the provider registered for that authority.
            Cursor c = a.getContentResolver().query(suggest, null, null, new String[] {"ロレ"}, null);
            if (c.moveToFirst()) {
                suggested = c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY));
            }
            c.close();
        }
        assertEquals("ロレックス", suggested);
    }

    @Test
    public void buttonsOpenBrowsersDetailSearchAndEditors() {
        SearchActivity a = open(new Intent());

        Intent brands = tapButton(a, R.id.btn_search_brand, BrandCategoryActivity.class.getName());
        assertEquals(ItemType.TYPE_BRAND, brands.getSerializableExtra("ARG_ITEM_TYPE"));
        assertEquals(ActivityType.TYPE_SEARCH, brands.getSerializableExtra("ARG_ACTIVITY_TYPE"));
        Intent categories = tapButton(a, R.id.btn_search_category, BrandCategoryActivity.class.getName());
        assertEquals(ItemType.TYPE_CATEGORY, categories.getSerializableExtra("ARG_ITEM_TYPE"));
        tapButton(a, R.id.btn_search, DetailSearchActivity.class.getName());

        a.findViewById(R.id.btn_edit_brand).performClick();
        // The editors are started for a result, so they show up in getNextStartedActivityForResult
        // and not in the plain queue of started intents.
        assertEquals(EditType.TYPE_BRAND, shadowOf(a).getNextStartedActivityForResult().intent.getSerializableExtra("ARG_EDIT_TYPE"));
        a.findViewById(R.id.btn_edit_category).performClick();
        assertEquals(EditType.TYPE_CATEGORY, shadowOf(a).getNextStartedActivityForResult().intent.getSerializableExtra("ARG_EDIT_TYPE"));
    }

    @Test
    public void editorResultReloadsTheRows() {
        SearchActivity a = open(new Intent());
        ViewGroup categories = (ViewGroup) a.findViewById(R.id.list_category);
        assertEquals(0, categories.getChildCount());

        a.findViewById(R.id.btn_edit_category).performClick();
        // The request is kept so that its intent can be passed to receiveResult, which matches the
        // result to that request.
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        category("時計", ItemType.TYPE_CATEGORY, "c3", null).save();
        // RESULT_OK makes the activity read its categories again, so the row saved after it was
        // created now shows.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());

        assertEquals("時計", ((TextView) categories.getChildAt(0)).getText().toString());
    }

    @Test
    public void backReturnsHome() {
        SearchActivity a = open(new Intent());

        tapNavigation(a.getToolbar());

        // Back starts MainActivity explicitly and then finishes the search screen.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
