/*
 * Tests of the ranking tab and its RankingAdapter. One test drives home against the stub server
 * and checks section headers, rank badges, pull-to-refresh and rebinding a row; the other two
 * build the adapter directly from hand-made Ranking sections to pin down its view types. badge()
 * reads back which drawable resource a row's badge was created from, and requests are counted from
 * the stub's request log.
 */
package jp.torvotro.ecapp.ui;

import static jp.torvotro.ecapp.ui.GoodsListTest.row;
import static jp.torvotro.ecapp.ui.GoodsListTest.tabList;
import static jp.torvotro.ecapp.ui.GoodsListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.api.model.Ranking;
import jp.torvotro.ecapp.util.AppPrefs;

/** The ranking tab: two sections under their headers, badges on the first three. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Rule
    public final ShopApi api = new ShopApi();

    @Before
    public void returningUser() {
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    private static int badge(View row) {
        ImageView badge = (ImageView) row.findViewById(R.id.img_ranking);
        // A hidden badge, or one with no drawable, counts as 0, so rows after the third compare
        // against 0.
        return badge.getVisibility() != View.VISIBLE || badge.getDrawable() == null
                ? 0 : shadowOf(badge.getDrawable()).getCreatedFromResId();
    }

    private long rankingRequests() {
        // Counts the logged requests that start with "GET ranking?". The count is 4 after one
        // refresh, two per load.
        return api.server().requests().stream().filter(r -> r.startsWith("GET ranking?")).count();
    }

    @Test
    public void accessThenAccessoryRankingWithBadges() {
        // opened on the events tab, home keeps the ranking tab beside it
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newArrivalNotificationIntent(RuntimeEnvironment.getApplication(), false))
                .setup().get();
        // Item 3 of home's pager is the ranking tab, and tabList returns its RecyclerView.
        RecyclerView list = tabList(main, 3);
        // 1 + 10 access goods, 1 + 3 accessory goods
        assertTrue(ShopApi.waitFor(() -> list.getAdapter().getItemCount() == 15));

        assertEquals("アクセスランキング", text(row(list, 0), R.id.section_header));
        View first = row(list, 1);
        assertEquals("エルメス", text(first, R.id.title_item));
        assertEquals(R.drawable.icon_ranking1, badge(first));
        assertEquals(R.drawable.icon_ranking2, badge(row(list, 2)));
        // Rows 1 and 2 share the same top, so the first two ranked goods sit side by side.
        assertEquals(first.getTop(), row(list, 2).getTop());
        assertEquals(R.drawable.icon_ranking3, badge(row(list, 3)));
        assertEquals(0, badge(row(list, 4)));
        // Index 11 is the header (0) plus the ten access goods (1–10). The accessory header
        // follows, and badges start again at rank 1 below it.
        assertEquals("アクセサリーランキング", text(row(list, 11), R.id.section_header));
        assertEquals(R.drawable.icon_ranking1, badge(row(list, 12)));

        GoodsListTest.pull(list);
        assertTrue(ShopApi.waitFor(() -> rankingRequests() == 4));
        // The item count must come back to 15 after the refresh, so a reload replaces the sections
        // and does not add to them.
        assertTrue(ShopApi.waitFor(() -> list.getAdapter().getItemCount() == 15));

        // a row bound again to goods in stock with no price data keeps no old price
        View again = row(list, 1);
        ((RankingItemViewHolder) list.getChildViewHolder(again)).bind(GoodsListTest.withoutPrice());
        assertEquals("", text(again, R.id.price_item));
    }

    private static Ranking section(String name, int goods) {
        Ranking ranking = new Ranking();
        ranking.setSection(name);
        ranking.setGoodsList(new ArrayList<Goods>());
        for (int i = 0; i < goods; i++) {
            ranking.getGoodsList().add(new Goods());
        }
        return ranking;
    }

    @Test
    public void sectionViewTypes() {
        RankingAdapter adapter = new RankingAdapter(null);
        adapter.setRankings(new ArrayList<>(Arrays.asList(section("A", 5), section("B", 2))));

        // Sections of 5 and 2 goods give 1+5+1+2 = 9 positions. Each header is type 0, ranks one
        // to three are types 2, 3 and 4, and later goods are type 1.
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        // header 0, the first three 2-4, the rest 1
        assertEquals("[0, 2, 3, 4, 1, 1, 0, 2, 3]", Arrays.toString(types));
    }

    @Test
    public void aRowIsTypedWithoutTypingTheRowsBeforeIt() {
        // The one-element array lets the anonymous subclass count the calls.
        int[] typed = {0};
        RankingAdapter adapter = new RankingAdapter(null) {
            @Override
            public int getItemViewType(int position) {
                typed[0]++;
                return super.getItemViewType(position);
            }
        };
        adapter.setRankings(new ArrayList<>(Arrays.asList(section("A", 20))));
        // Position 20 is the last of 21 positions (a header plus 20 goods). A count of 1 shows
        // that getItemViewType is not called for the rows before it.
        assertEquals(1, adapter.getItemViewType(20));
        assertEquals(1, typed[0]);
    }
}
