/*
 * Robolectric tests of the favourite editor (brands or categories) and of the notice editors,
 * using rows saved through ActiveAndroid and read back with Select. Saved rows carry tempAdd and
 * tempDelete flags. Confirming with btn_action keeps pending adds and clears their flag, while
 * leaving through the navigation button drops pending adds and clears pending deletes. The editor
 * list ends with a footer row, so item counts subtract one. The footer enforces limits of ten
 * favourites and three notices.
 */
package jp.torvotro.ecapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.database.model.Notification;
import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.EditType;
import jp.torvotro.ecapp.type.ItemType;

/** The favourite editor and the local side of the arrival-notice editor. */
@RunWith(RobolectricTestRunner.class)
public class EditListTest {

    /**
     * Saves a brand whose single id is "1" followed by the name's length: "エルメス" has 4 characters,
     * so its id is "14". tempAdd true marks the row as a pending add.
     */
    static Brand brand(String name, boolean tempAdd) {
        Brand brand = new Brand();
        brand.ids = new ArrayList<>(Arrays.asList("1" + name.length()));
        brand.name = name;
        brand.type = ItemType.TYPE_BRAND;
        brand.tempAdd = tempAdd;
        brand.save();
        return brand;
    }

    static void category(String name, boolean tempAdd, boolean tempDelete) {
        Category category = new Category();
        // As for brands but with prefix "2", so "腕時計" (3 characters) gets "23"; tempDelete marks a
        // pending removal.
        category.ids = new ArrayList<>(Arrays.asList("2" + name.length()));
        category.name = name;
        category.type = ItemType.TYPE_CATEGORY;
        category.tempAdd = tempAdd;
        category.tempDelete = tempDelete;
        category.save();
    }

    static Notification notice(String brandName, String categoryName) {
        // Sets only the brand and category names before saving.
        Notification notification = new Notification();
        notification.brandName = brandName;
        notification.categoryName = categoryName;
        notification.save();
        return notification;
    }

    /**
     * The idle after setup runs work the activity posted while loading its list, so the rows are
     * present when the test reads them.
     */
    static EditListActivity open(EditType type) {
        Intent intent = EditListActivity.createIntent(RuntimeEnvironment.getApplication(), type);
        EditListActivity activity = Robolectric.buildActivity(EditListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** Clicks the footer row, which follows the items. */
    static void clickFooter(Activity activity) {
        ListView list = list(activity);
        // The footer is the last adapter position, one past the last item, and clicking it is the
        // editor's add action.
        int position = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void brandEditorListsAddsDeletesAndConfirms() {
        brand("エルメス", false);
        EditListActivity activity = open(EditType.TYPE_BRAND);
        // One saved brand plus the footer gives an adapter count of 2.
        assertEquals(1, list(activity).getAdapter().getCount() - 1);
        assertEquals("エルメス", ((TextView) list(activity).getChildAt(0).findViewById(R.id.text_delete)).getText().toString());

        // the footer opens the brand browser, which stores its choice as a pending add
        clickFooter(activity);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandCategoryActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(ItemType.TYPE_BRAND, browser.getSerializableExtra("ARG_ITEM_TYPE"));
        assertEquals(ActivityType.TYPE_FAVORITE, browser.getSerializableExtra("ARG_ACTIVITY_TYPE"));
        // Stands in for the brand browser's choice: it saves a pending-add brand before the
        // RESULT_OK reaches the editor, and the editor's reload then lists two brands.
        brand("シャネル", true);
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(activity).getAdapter().getCount() - 1);

        // the delete icon shows the delete button, which takes the row away
        View row = list(activity).getChildAt(0);
        // The delete icon only reveals btn_delete; the row goes away on the second click.
        row.findViewById(R.id.icon_delete).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
        row.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(activity).getAdapter().getCount() - 1);

        // Confirming finishes the editor and leaves one brand in the table: the added シャネル, no
        // longer pending, while the deleted エルメス is gone.
        activity.findViewById(R.id.btn_action).performClick();
        assertTrue(activity.isFinishing());
        List<Brand> kept = new Select().from(Brand.class).execute();
        assertEquals(1, kept.size());
        assertEquals("シャネル", kept.get(0).name);
        assertFalse(kept.get(0).tempAdd);
    }

    @Test
    public void backDropsThePendingAddAndDelete() {
        category("腕時計", false, true);
        category("アパレル", true, false);
        EditListActivity activity = open(EditType.TYPE_CATEGORY);
        // Of the two saved categories, one pending delete and one pending add, only one row is
        // listed.
        assertEquals(1, list(activity).getAdapter().getCount() - 1);

        // Leaving through the navigation button discards both pending changes: the added row is
        // deleted and the removal mark on 腕時計 is cleared.
        DrawerTest.clickNavigation(activity);
        assertTrue(activity.isFinishing());
        List<Category> left = new Select().from(Category.class).execute();
        assertEquals(1, left.size());
        assertEquals("腕時計", left.get(0).name);
        assertFalse(left.get(0).tempDelete);
    }

    @Test
    public void tenFavouritesAndThreeNoticesAreTheLimit() {
        // Nine favourites still let the footer open the browser, but a tenth blocks it with a
        // toast. Each check builds a new editor so the count is read fresh.
        for (int i = 0; i < 9; i++) {
            brand("b" + i, false);
        }
        EditListActivity activity = open(EditType.TYPE_BRAND);
        clickFooter(activity);
        assertEquals(BrandCategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        brand("b9", false);
        activity = open(EditType.TYPE_BRAND);
        clickFooter(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.msg_max_error_favorite), ShadowToast.getTextOfLatestToast());

        // Two notices still allow adding; the third one saved makes the footer show the
        // notification limit toast instead.
        notice("エルメス", "腕時計");
        notice("シャネル", "腕時計");
        activity = open(EditType.TYPE_NOTIFICATION);
        clickFooter(activity);
        assertEquals(EditNotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        notice("エルメス", "アパレル");
        activity = open(EditType.TYPE_NOTIFICATION);
        clickFooter(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.msg_max_error_notification), ShadowToast.getTextOfLatestToast());
    }

    static BrandCategory pick(String name, String id) {
        // Builds a browser answer with one name and a one-element id list.
        BrandCategory pick = new BrandCategory();
        pick.name = name;
        pick.idList = new ArrayList<>(Arrays.asList(id));
        return pick;
    }

    @Test
    public void noticeNeedsABrandAndACategory() {
        EditNotificationActivity activity = Robolectric.buildActivity(EditNotificationActivity.class).setup().get();

        // the brand row opens the brand browser; its answer fills the row
        activity.findViewById(R.id.row_brand).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemType.TYPE_BRAND, browser.getSerializableExtra("ARG_ITEM_TYPE"));
        assertEquals(ActivityType.TYPE_NOTIFICATION, browser.getSerializableExtra("ARG_ACTIVITY_TYPE"));
        // The brand answer also carries a series pick under ARG_SERIES_IDS, which later becomes
        // the notice's seriesName.
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK,
                new Intent().putExtra("ARG_BRAND", pick("エルメス", "1018")).putExtra("ARG_SERIES_IDS", pick("バーキン", "5001")));
        // With a brand but no category, saving shows the error toast and keeps the screen open.
        activity.findViewById(R.id.btn_action).performClick();
        assertEquals(activity.getString(R.string.msg_save_error_dialog), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.row_category).performClick();
        browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemType.TYPE_CATEGORY, browser.getSerializableExtra("ARG_ITEM_TYPE"));
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK,
                new Intent().putExtra("ARG_CATEGORY", pick("ブランドバッグ", "2010")));
        // With both rows filled, saving finishes with RESULT_OK and stores one notice as a pending
        // add whose categoryIds are the ids of the category pick.
        activity.findViewById(R.id.btn_action).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<Notification> saved = new Select().from(Notification.class).execute();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).tempAdd);
        assertEquals("バーキン", saved.get(0).seriesName);
        assertEquals(Arrays.asList("2010"), saved.get(0).categoryIds);
    }
}
