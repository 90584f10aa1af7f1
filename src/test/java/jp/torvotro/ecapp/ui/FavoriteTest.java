/*
 * Robolectric tests of the heart buttons (btn_fav_item) on goods rows, the ranking tab and the
 * detail screen, and of the favourites screen, which is opened through the drawer. The state is
 * read back through the hearts' selected flag, GoodsUtils.isFavoriteGoods and what the favourites
 * screen lists. The ShopApi rule serves the goods data.
 */
package jp.torvotro.ecapp.ui;

import static jp.torvotro.ecapp.ui.GoodsListTest.loadedList;
import static jp.torvotro.ecapp.ui.GoodsListTest.row;
import static jp.torvotro.ecapp.ui.GoodsListTest.tabList;
import static jp.torvotro.ecapp.ui.GoodsListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.util.AppPrefs;
import jp.torvotro.ecapp.util.GoodsUtils;

/** Favourite goods: the hearts of lists, ranking and detail, and the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    @Rule
    public final ShopApi api = new ShopApi();

    @Before
    public void returningUser() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    /** The favourites screen as the drawer's favourites item opens it. */
    private static FavoriteActivity openFavourites(BaseActivity from) {
        ViewGroup items = (ViewGroup) from.findViewById(R.id.nav_drawer_items_list);
        items.getChildAt(1).performClick();
        // The drawer starts the favourites screen only after a delay, so 300 ms of looper time
        // pass before the Intent is popped and used to build the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent favourites = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(FavoriteActivity.class, favourites).setup().get();
    }

    @Test
    public void favouritesScreenListsExactlyTheHeartedGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedList(tabList(main, 0));
        View heart = row(list, 0).findViewById(R.id.btn_fav_item);
        // Each click toggles the heart, so row 0 ends selected and row 1, clicked twice, ends
        // unselected.
        heart.performClick();
        assertTrue(heart.isSelected());
        View other = row(list, 1).findViewById(R.id.btn_fav_item);
        other.performClick();
        other.performClick();
        assertFalse(other.isSelected());

        FavoriteActivity favourites = openFavourites(main);
        RecyclerView shown = loadedList((RecyclerView) favourites.findViewById(R.id.scroll));
        // Only the goods left hearted appear, and their heart is shown selected.
        assertEquals(1, shown.getAdapter().getItemCount());
        assertEquals("ロレックス", text(row(shown, 0), R.id.title_item));
        assertTrue(row(shown, 0).findViewById(R.id.btn_fav_item).isSelected());
    }

    @Test
    public void rankingHeartOnAndDetailHeartOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newArrivalNotificationIntent(RuntimeEnvironment.getApplication(), false))
                .setup().get();
        RecyclerView ranking = tabList(main, 3);
        // Home opens on the events tab; the ranking tab at position 3 is waited on until all 15 of
        // its rows are loaded.
        assertTrue(ShopApi.waitFor(() -> ranking.getAdapter().getItemCount() == 15));
        // the most viewed goods, 10003
        row(ranking, 1).findViewById(R.id.btn_fav_item).performClick();
        // Hearting the ranking row is stored at once, as isFavoriteGoods reports.
        assertTrue(GoodsUtils.isFavoriteGoods("10003"));

        DetailActivity detail = DetailTest.openDetail("10003");
        View heart = detail.findViewById(R.id.btn_fav_item);
        // The detail screen picks up the heart set on the ranking tab, and unhearting it there
        // leaves no favourites, so the favourites screen shows its empty view.
        assertTrue(heart.isSelected());
        heart.performClick();
        assertFalse(heart.isSelected());

        FavoriteActivity favourites = openFavourites(main);
        View empty = favourites.findViewById(R.id.empty_view);
        assertTrue(ShopApi.waitFor(() -> empty.getVisibility() == View.VISIBLE));
    }
}
