/*
 * Opens the goods detail screen the way a user reaches it. A ResultActivity is given one goods id,
 * its first list row is tapped, and DetailActivity is built from the intent that tap starts.
 * rowTitled finds an info or shop row by its title string, and click performs a click and returns
 * the intent it started. Tests then build the target activity from that intent to check what
 * opens. The ShopApi rule is active for every test, and the returning-user flag is stored before
 * each one.
 */
package jp.torvotro.ecapp.ui;

import static jp.torvotro.ecapp.ui.GoodsListTest.loadedList;
import static jp.torvotro.ecapp.ui.GoodsListTest.row;
import static jp.torvotro.ecapp.ui.GoodsListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.ui.widget.TwoLineTextView;
import jp.torvotro.ecapp.util.AppPrefs;

/** Goods detail: its views, the rows that open results and shop pages, buy, share, the lists. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * A JUnit rule around each test; its server's base URL also forms the cart link checked below.
     */
    @Rule
    public final ShopApi api = new ShopApi();

    @Before
    public void returningUser() {
        // Runs before each test, so every screen opens with the user stored as not new.
        AppPrefs.storeNewUser(RuntimeEnvironment.getApplication(), false);
    }

    /** The detail screen of a goods, opened from a list of that goods as a tap opens it. */
    static DetailActivity openDetail(String goodsId) {
        // Only one id is requested, so row 0 of the loaded list is that goods.
        Intent ids = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putStringArrayListExtra("ARG_GOODS_IDS", new ArrayList<>(Arrays.asList(goodsId)));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, ids).setup().get();
        row(loadedList((RecyclerView) result.findViewById(R.id.scroll)), 0).performClick();
        // The detail screen gets exactly the extras that a tap passes, rather than ones built by
        // hand.
        Intent detail = shadowOf(result).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
    }

    /** The row of a container whose first line is the given text. */
    static View rowTitled(Activity activity, int containerId, int titleId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        String title = activity.getString(titleId);
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            // TwoLineTextView rows are matched on their main line. Plain TextView rows are matched
            // on their whole text, with contentEquals because getText returns a CharSequence.
            if (row instanceof TwoLineTextView ? title.equals(((TwoLineTextView) row).getTextMain())
                    : row instanceof TextView && title.contentEquals(((TextView) row).getText())) {
                return row;
            }
        }
        // Fails the test with the missing title instead of returning null.
        throw new AssertionError("no row " + title);
    }

    /**
     * Returns null when the click started no activity.
     */
    static Intent click(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheGoodsWithImagesAndInfoRows() {
        DetailActivity detail = openDetail("10001");

        assertEquals("ルイ・ヴィトン", text(detail.getWindow().getDecorView(), R.id.title_brand));
        assertEquals("ネヴァーフルMM モノグラム", text(detail.getWindow().getDecorView(), R.id.title_item));
        assertEquals("158,000円(税込)", text(detail.getWindow().getDecorView(), R.id.price_item));
        assertEquals("定価 231,000円", text(detail.getWindow().getDecorView(), R.id.list_price_item));
        // The pager holds the three images, and the page indicator is visible.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.item_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.circle_indicator).getVisibility());
        assertEquals("ハンドバッグ", ((TwoLineTextView) rowTitled(detail, R.id.item_info_container, R.string.info_category)).getTextSub());
        assertEquals("M40995", ((TwoLineTextView) rowTitled(detail, R.id.item_info_container, R.string.info_item_number)).getTextSub());
    }

    @Test
    public void salePriceWithItsNameInSaleColour() {
        DetailActivity detail = openDetail("10002");
        TextView price = (TextView) detail.findViewById(R.id.price_item);

        // The sale price carries the sale name and rate, is drawn in sale_color, and hides the
        // list price.
        assertEquals("88,200円(税込) 夏のセール 10%OFF", price.getText().toString());
        assertEquals(detail.getResources().getColor(R.color.sale_color), price.getCurrentTextColor());
        assertEquals(View.GONE, detail.findViewById(R.id.list_price_item).getVisibility());
    }

    @Test
    public void typeAndSeriesRowsOpenTheirResults() {
        DetailActivity detail = openDetail("10001");

        // The type row starts ResultActivity with ARG_TYPE. Opening that intent lists one goods of
        // that type.
        Intent type = click(detail, rowTitled(detail, R.id.item_info_container, R.string.info_type));
        assertEquals("トートバッグ", ((BrandCategory) type.getSerializableExtra("ARG_TYPE")).getName());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, type).setup().get();
        RecyclerView goods = loadedList((RecyclerView) result.findViewById(R.id.scroll));
        assertEquals(1, goods.getAdapter().getItemCount());

        Intent series = click(detail, rowTitled(detail, R.id.item_info_container, R.string.info_series));
        assertEquals("モノグラム", ((BrandCategory) series.getSerializableExtra("ARG_SERIES")).getName());
    }

    @Test
    public void shopRowsOpenTheAboutPages() {
        DetailActivity detail = openDetail("10001");
        // The shop rows appear after a separate load, so the test polls until the container has
        // children.
        assertTrue(ShopApi.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.shop_info_container)).getChildCount() > 0));

        Intent pay = click(detail, rowTitled(detail, R.id.shop_info_container, R.string.about_pay));
        AboutShopActivity about = Robolectric.buildActivity(AboutShopActivity.class, pay).setup().get();
        // Idled so the about page has applied its title before the toolbar is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("お支払いについて", ((Toolbar) about.findViewById(R.id.toolbar_actionbar)).getTitle().toString());
        assertEquals("クレジットカード・代金引換・銀行振込がご利用いただけます。",
                ((TwoLineTextView) rowTitled(about, R.id.about_shop_container, R.string.about_pay)).getTextSub().trim());

        // The rank row sits among the item info rows, not the shop rows, and opens a page of five
        // rows.
        Intent rank = click(detail, rowTitled(detail, R.id.item_info_container, R.string.about_rank));
        about = Robolectric.buildActivity(AboutShopActivity.class, rank).setup().get();
        assertEquals(5, ((ViewGroup) about.findViewById(R.id.about_shop_container)).getChildCount());

        Intent shop = click(detail, rowTitled(detail, R.id.shop_info_container, R.string.about_low));
        about = Robolectric.buildActivity(AboutShopActivity.class, shop).setup().get();
        assertEquals("株式会社ブランドリユース",
                ((TwoLineTextView) rowTitled(about, R.id.about_shop_container, R.string.company_name)).getTextSub());

        // Each remaining shop row opens the about page too.
        for (int title : new int[]{R.string.about_delivery, R.string.about_cancel, R.string.about_item, R.string.other}) {
            assertEquals(AboutShopActivity.class.getName(),
                    click(detail, rowTitled(detail, R.id.shop_info_container, title)).getComponent().getClassName());
        }
        assertEquals("ブランドリユース銀座本店のおすすめ商品", text(detail.getWindow().getDecorView(), R.id.recommend_text_shop));
    }

    @Test
    public void buyOpensTheCartAndShareSendsTheItem() {
        DetailActivity detail = openDetail("10001");

        // Buy opens the server's cart URL for this goods id in a viewer, not an in-app screen.
        Intent cart = click(detail, detail.findViewById(R.id.btn_action));
        assertEquals(Intent.ACTION_VIEW, cart.getAction());
        assertEquals(api.server().baseUrl() + "cart?goods_id=10001", cart.getDataString());

        Intent chooser = click(detail, detail.findViewById(R.id.btn_share_item));
        // Share starts a chooser. The send intent sits inside EXTRA_INTENT, and its text is the
        // title, a newline, then the same cart URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("ネヴァーフルMM モノグラム\n" + cart.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recommendedAndSameShopListsOpenTheirGoods() {
        DetailActivity detail = openDetail("10001");
        // The recommended list and the same-shop list load separately and are read as two lists.
        RecyclerView recommended = loadedList((RecyclerView) detail.findViewById(R.id.recommend_list));
        RecyclerView sameShop = loadedList((RecyclerView) detail.findViewById(R.id.recommend_list_shop));

        Intent first = click(detail, row(recommended, 0));
        assertEquals(DetailActivity.class.getName(), first.getComponent().getClassName());
        // A same-shop row passes the whole goods object under ARG_GOODS.
        Intent shopFirst = click(detail, row(sameShop, 0));
        // the shop's most viewed goods in stock: 10006
        assertEquals("10006", ((Goods) shopFirst.getSerializableExtra("ARG_GOODS")).getGoodsId());
    }
}
