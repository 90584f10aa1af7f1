/*
 * Tests of ResultActivity opened by each of its factory intents and by raw extras, against the
 * stub shop server. open() builds the activity, and loadedTotal() waits until the header total is
 * filled in, the sign that the first page has arrived, then returns it as shown, e.g. "3件". shop()
 * builds a ShopInfo through Shop's inner class so that shop intents can carry one.
 */
package jp.torvotro.ecapp.ui;

import static jp.torvotro.ecapp.ui.DetailSearchTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ShopApi;
import jp.torvotro.ecapp.api.model.shop.Shop;

/** Results: each way the screen is opened lists the matching goods with their total. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Rule
    public final ShopApi api = new ShopApi();

    static Shop.ShopInfo shop(String code, String name) {
        // ShopInfo is an inner class, so it needs an enclosing Shop instance to be created.
        Shop.ShopInfo info = new Shop().new ShopInfo();
        info.shopCode = code;
        info.shopName = name;
        return info;
    }

    private static ResultActivity open(Intent intent) {
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** The total in the header once the first page has come. */
    private static String loadedTotal(ResultActivity result) {
        TextView total = (TextView) result.findViewById(R.id.header_total);
        // The header stays empty until the response arrives, so any text at all signals the load.
        assertTrue(ShopApi.waitFor(() -> total.getText().length() > 0));
        return total.getText().toString();
    }

    @Test
    public void brandResultsListItsGoodsWithTheTotal() {
        Context c = RuntimeEnvironment.getApplication();
        ResultActivity result = open(ResultActivity.createBrandIntent(c, node("ルイ・ヴィトン", "brand", "1019")));

        assertEquals("3件", loadedTotal(result));
        RecyclerView list = (RecyclerView) result.findViewById(R.id.scroll);
        // The list holds exactly the three goods that the total reports.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void everyOpenerFiltersTheGoods() {
        Context c = RuntimeEnvironment.getApplication();
        // The Intent keys are distinct objects, and LinkedHashMap checks them in the order they
        // are listed.
        Map<Intent, String> totals = new LinkedHashMap<>();
        totals.put(ResultActivity.createSeriesIntent(c, node("GGマーモント", "series", "3041")), "2件");
        totals.put(ResultActivity.createCategoryIntent(c, node("腕時計", "category", "2006", "2007", "2008", "2009")), "3件");
        totals.put(ResultActivity.createTypeIntent(c, node("ハンドバッグ", "category2", "2101"), node("トートバッグ", "type", "2201")), "1件");
        // a favourite type row keeps only its parent's ids
        totals.put(ResultActivity.createTypeIntent(c, new ArrayList<>(Arrays.asList("2102")), node("チェーンショルダー", "type", "2203")), "2件");
        totals.put(ResultActivity.createShopIntent(c, shop("S002", "ブランドリユース心斎橋店")), "7件");
        totals.put(ResultActivity.createEventIntent(c, "E003"), "3件");
        // a pushed query arrives already encoded: バッグ of brand 1019
        totals.put(new Intent(c, ResultActivity.class).putExtra("ARG_QUERY", "q=%E3%83%90%E3%83%83%E3%82%B0&i17=1019"), "2件");
        totals.put(new Intent(c, ResultActivity.class).putExtra("ARG_KEYWORD", "ロレックス"), "2件");
        // a brand without ids is searched by its name
        totals.put(ResultActivity.createBrandIntent(c, node("エルメス", "brand")), "3件");

        for (Map.Entry<Intent, String> e : totals.entrySet()) {
            // The intent's extras serve as the failure message, naming the opener whose total was
            // wrong.
            assertEquals(e.getKey().getExtras().toString(), e.getValue(), loadedTotal(open(e.getKey())));
        }
    }

    @Test
    public void detailSearchButtonCarriesTheSameFilters() {
        Intent opened = ResultActivity.createShopIntent(RuntimeEnvironment.getApplication(), shop("S001", "ブランドリユース銀座本店"))
                .putExtra("ARG_KEYWORD", "財布");
        ResultActivity result = open(opened);

        result.findViewById(R.id.btn_search).performClick();

        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(DetailSearchActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("財布", detail.getStringExtra("ARG_KEYWORD"));
        assertEquals("S001", ((Shop.ShopInfo) detail.getSerializableExtra("ARG_SHOP_INFO")).getShopCode());
    }

    @Test
    public void closeReturns() {
        ResultActivity result = open(ResultActivity.createEventIntent(RuntimeEnvironment.getApplication(), "E001"));

        // tapNavigation clicks the toolbar's ImageButton children, its navigation button among
        // them.
        SearchTest.tapNavigation(result.findViewById(R.id.toolbar_actionbar));

        assertTrue(result.isFinishing());
    }
}
