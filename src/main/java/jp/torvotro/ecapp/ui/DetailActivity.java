/*
 * Shows one product's detail screen from a Goods object passed in the intent under "ARG_GOODS". It
 * fills the header (image pager, price, brand, title, and the cart, share and favorite buttons)
 * and a column of info rows, then sets up two horizontal product lists and queues four GET
 * requests. All four requests are tagged with TAG and handled by listener classes built around
 * this activity. onDestroy cancels every request with that tag. Without extras, goods stays null
 * and none of the binding, list setup or requests run.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import it.partytrack.sdk.Track;

import java.util.ArrayList;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.api.model.GoodsPrice;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.api.model.shop.Shop;
import jp.torvotro.ecapp.api.model.shop.ShopResult;
import jp.torvotro.ecapp.ui.widget.LinearSpacingItemDecoration;
import jp.torvotro.ecapp.ui.widget.TwoLineTextView;
import jp.torvotro.ecapp.ui.widget.ViewCircleIndicator;
import jp.torvotro.ecapp.util.AppPrefs;
import jp.torvotro.ecapp.util.ApiUrls;
import jp.torvotro.ecapp.util.GoodsStateUrls;
import jp.torvotro.ecapp.util.GoodsUtils;

/**
 * 商品詳細画面。
 */
public class DetailActivity extends AppCompatActivity {

    /**
     * Volley request tag used both when queuing each request and in onDestroy to cancel them, so
     * the two uses must stay identical or requests outlive the screen.
     */
    private static final String TAG = DetailActivity.class.getSimpleName();
    /**
     * Created with the no-argument constructor during activity construction, so it posts to that
     * thread's looper; onCreate uses it to defer the toolbar title until after onCreate returns.
     */
    private Handler handler = new Handler();
    /**
     * Package-visible and null until setupRecommendLists runs; this one opens another detail
     * screen on click, while shopAdapter uses GoodsClickListener.
     */
    GoodsAdapter recommendAdapter;
    GoodsAdapter shopAdapter;
    /**
     * Assigned in bindGoodsViews and package-visible; addShopRow can append a row to it after that
     * point.
     */
    ViewGroup infoContainer;
    /**
     * Read from the "ARG_GOODS" extra in onCreate; every bind and load method dereferences it
     * without a null check.
     */
    Goods goods;

    /**
     * Stores the goods under the same key onCreate reads back with getSerializable, so the key
     * strings must match.
     */
    public static Intent createIntent(Context context, Goods goods) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("ARG_GOODS", goods);

        return intent;
    }

    /**
     * リスト項目追加
     */
    void addRow(LayoutInflater layoutInflater, ViewGroup parent,
                        int titleRes, View.OnClickListener onClickListener) {
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly; passing true would return the parent and break the TextView cast.
        TextView rowView = (TextView) layoutInflater.inflate(R.layout
                .row_list, parent, false);
        rowView.setText(titleRes);
        rowView.setOnClickListener(onClickListener);
        parent.addView(rowView);
    }

    /**
     * リスト項目追加
     */
    void addTwoLineRow(ViewGroup parent, int titleRes, CharSequence
            text) {
        // Null or empty text adds nothing, so callers can pass optional product fields straight
        // in.
        if (!TextUtils.isEmpty(text)) {
            TwoLineTextView rowView = new TwoLineTextView(this);
            rowView.setTextMain(titleRes);
            rowView.setTextSub(text);
            // Plain info rows are made non-clickable, unlike the category and shop rows, which
            // carry click listeners.
            rowView.setClickable(false);
            parent.addView(rowView);
        }
    }

    /**
     * リスト項目追加
     */
    private void addHtmlRow(ViewGroup parent, int titleRes, String text) {
        if (!TextUtils.isEmpty(text)) {
            // Inflated without a parent, so the layout_ attributes on row_title's root are not
            // applied.
            TextView titleView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.row_title, null);
            titleView.setText(titleRes);
            parent.addView(titleView);
            WebView webView = new WebView(this);
            webView.setWebViewClient(new DetailWebViewClient(this));
            // The HTML is rendered in place as UTF-8, and navigation from it goes through
            // DetailWebViewClient.
            webView.loadData(text, "text/html; charset=utf-8", "utf-8");
            parent.addView(webView);
        }
    }

    /**
     * リスト項目追加
     */
    private void addCategoryRow(ViewGroup parent, int titleRes,
                                BrandCategory categoryInfo, ItemType
                                        itemType) {
        // A null BrandCategory or one with an empty name adds no row, so missing type, brand or
        // series data simply leaves its row out.
        if (categoryInfo != null && !TextUtils.isEmpty(categoryInfo.getName
                ())) {
            TwoLineTextView rowView = new TwoLineTextView(this);
            rowView.setTextMain(titleRes);
            rowView.setTextSub(categoryInfo.getName());
            // Tapping the row starts a search scoped by the given ItemType and this category
            // entry.
            rowView.setOnClickListener(new TypeSearchClickListener(this,
                    itemType, categoryInfo));
            parent.addView(rowView);
        }
    }

    /**
     * リスト項目追加
     */
    void addShopRow(ViewGroup parent, Shop.ShopInfo shopInfo) {
        // Shows the shop name; tapping opens that shop's details through
        // ShopInfoResultClickListener.
        if (shopInfo != null) {
            TwoLineTextView rowView = new TwoLineTextView(this);
            rowView.setTextMain(R.string.info_handling_store);
            rowView.setTextSub(shopInfo.getShopName());
            rowView.setOnClickListener(new ShopInfoResultClickListener(this,
                    shopInfo));
            parent.addView(rowView);
        }
    }

    /**
     * 商品情報をViewと結びける。
     */
    private void bindGoodsViews() {
        // 選択した商品
        Goods.GoodsInfo goodsInfo = goods.getGoodsInfo();
        // getGoodsPrice() is assumed non-null, while the inner price info may be null and is
        // checked before the price views are filled.
        GoodsPrice.GoodsPriceInfo priceInfo = goods.getGoodsPrice()
                .getGoodsPriceInfo();

        // 商品名
        String itemName = TextUtils.isEmpty(goodsInfo.getItemName2()) ?
                goodsInfo.getItemName() : goodsInfo.getItemName() + goodsInfo.getItemName2();

        // カートへ
        String cartUrl = GoodsUtils.cartUrl(goods.getGoodsId());
        // The cart URL is reused below by the share button, so both act on the same link.
        Button buyButton = (Button) findViewById(R.id.btn_action);
        buyButton.setOnClickListener(new UrlOpenClickListener(this, cartUrl));

        // 画像パス
        ArrayList<String> imageUrlList = GoodsUtils.collectImageUrls(goods
                .getGoodsImg().getGoodsImgInfo());
        // 商品画像
        ViewPager viewPager = (ViewPager) findViewById(R.id.item_pager);
        // ImagePagerAdapter receives this activity in two parameter slots.
        viewPager.setAdapter(new ImagePagerAdapter(this, this, imageUrlList));
        ViewCircleIndicator circleIndicator = (ViewCircleIndicator) findViewById
                (R.id.circle_indicator);
        circleIndicator.setViewPager(viewPager);
        // With no image URLs, the pager is hidden and empty_view is shown instead. The indicator
        // is still attached to the empty pager.
        if (imageUrlList.isEmpty()) {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
        // 状態アイコン
        ImageView stateImageView = (ImageView) findViewById(R.id.state_item);
        stateImageView.setImageResource(GoodsUtils.iconForGoods(goodsInfo));

        // シェアアイコン
        ImageButton shareButton = (ImageButton) findViewById(R.id
                .btn_share_item);
        shareButton.setOnClickListener(new ShareClickListener(this, itemName, cartUrl));

        // お気に入りアイコン
        ImageButton favoriteButton = (ImageButton) findViewById(R.id
                .btn_fav_item);
        // Favorite state is read once at bind time; DetailFavoriteClickListener handles later
        // toggles.
        favoriteButton.setSelected(GoodsUtils.isFavoriteGoods(goods
                .getGoodsId()));
        favoriteButton.setOnClickListener(new DetailFavoriteClickListener(this, goodsInfo));

        // ブランド名
        TextView brandNameView = (TextView) findViewById(R.id.title_brand);
        // Without a brand name, the title_brand view keeps whatever text the layout gives it.
        if (goods.getBrand() != null && !TextUtils.isEmpty(goods.getBrand()
                .getName())) {
            brandNameView.setText(goods.getBrand().getName());
        }
        // 商品名
        TextView titleView = (TextView) findViewById(R.id.title_item);
        if (!TextUtils.isEmpty(itemName)) {
            titleView.setText(itemName);
        }

        // 現在価格
        TextView priceView = (TextView) findViewById(R.id.price_item);
        TextView priceText = (TextView) findViewById(R.id.text_price);
        if (priceInfo != null) {
            // A non-sale item shows the sell price; a sale item shows the sale price and sale name
            // in sale_color. In both cases text_price repeats the same price. "%,3d" groups digits
            // with the default locale's separator and pads to width 3, so 12800 becomes "12,800"
            // in an English or Japanese locale and 5 becomes "  5".
            if (!GoodsUtils.isTrueFlag(priceInfo.getIsSale())) {
                priceView.setText(getString(R.string.tax_price,
                        String.format("%,3d", priceInfo.getSellPrice())));
                priceText.setText(getString(R.string.text_price_detail,
                        String.format("%,3d", priceInfo.getSellPrice())));
            } else {
                // An empty or null sale name is replaced by "" so the format argument is never
                // null.
                priceView.setText(getString(R.string.sale_price, String.format
                        ("%,3d", priceInfo.getSaleSellPrice()), !TextUtils
                        .isEmpty(priceInfo.getSaleName()) ? priceInfo
                        .getSaleName() : ""));
                priceView.setTextColor(getResources().getColor(R.color.sale_color));
                priceText.setText(getString(R.string.text_price_detail,
                        String.format("%,3d", priceInfo.getSaleSellPrice())));
            }
        }
        // 定価
        TextView listPriceView = (TextView) findViewById(R.id.list_price_item);
        // A list price of 0 or less hides the row instead of showing a zero price.
        if (goodsInfo.getListPrice() > 0) {
            listPriceView.setText(getString(R.string
                    .list_price, String.format("%,3d", goodsInfo.getListPrice())));
        } else {
            listPriceView.setVisibility(View.GONE);
        }

        // 商品情報
        infoContainer = (ViewGroup) findViewById(R.id
                .item_info_container);

        // 商品状態
        String stateHtml = goods.getGoodsSupp();
        if (!TextUtils.isEmpty(stateHtml)) {
            addHtmlRow(infoContainer, R.string
                    .info_state, stateHtml);
        }

        // 備考
        String remarks = goodsInfo.getRemarks();
        if (!TextUtils.isEmpty(remarks)) {
            // Remarks are parsed as HTML into styled text before going into the plain two-line
            // row.
            addTwoLineRow(infoContainer, R.string
                    .info_remarks, Html.fromHtml(remarks));
        }

        // カテゴリ
        if (goods.getSubCategory() != null && !TextUtils.isEmpty(goods
                .getSubCategory().getName())) {
            addCategoryRow(infoContainer, R.string.info_category, goods
                    .getSubCategory(), ItemType.TYPE_SUB_CATEGORY);
        } else {
            addCategoryRow(infoContainer, R.string.info_category, goods
                    .getCategory(), ItemType.TYPE_CATEGORY);
        }

        // 種別
        addCategoryRow(infoContainer, R.string.info_type, goods.getType
                (), ItemType.TYPE_TYPE);
        // ブランド
        addCategoryRow(infoContainer, R.string.info_brand, goods.getBrand(),
                ItemType.TYPE_BRAND);
        // シリーズ
        addCategoryRow(infoContainer, R.string.info_series, goods.getSeries(),
                ItemType.TYPE_SERIES);
        // 性別
        addTwoLineRow(infoContainer, R.string.info_gender, goodsInfo
                .getGenderType());
        // 型番
        addTwoLineRow(infoContainer, R.string.info_item_number, goodsInfo
                .getModelNumber());
        // 素材
        addTwoLineRow(infoContainer, R.string.info_material, goodsInfo
                .getMaterial());
        // サイズ
        addTwoLineRow(infoContainer, R.string.info_size, goodsInfo
                .getSize());
        // 付属品
        addTwoLineRow(infoContainer, R.string.info_accessory, goodsInfo
                .getAccessory());
        // 状態
        addTwoLineRow(infoContainer, R.string.info_rank, goodsInfo
                .getStateRankName());
    }

    /**
     * 関連商品
     */
    private void setupRecommendLists() {
        // Both lists scroll horizontally with the same spacing decoration and differ only in the
        // click listener given to their adapter.
        RecyclerView recommendList = (RecyclerView) findViewById(R.id.recommend_list);
        recommendList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        recommendList.addItemDecoration(new LinearSpacingItemDecoration(this));
        recommendAdapter = new GoodsAdapter(new GoodsDetailOpenListener(this));
        recommendList.setAdapter(recommendAdapter);
        RecyclerView shopRecommendList = (RecyclerView) findViewById(R.id
                .recommend_list_shop);
        shopRecommendList.setLayoutManager(new LinearLayoutManager
                (this, LinearLayoutManager.HORIZONTAL, false));
        shopRecommendList.addItemDecoration(new LinearSpacingItemDecoration(this));
        shopAdapter = new GoodsAdapter(new GoodsClickListener(this));
        shopRecommendList.setAdapter(shopAdapter);
    }

    /**
     * 店舗情報を取得します…
     */
    private void loadShopInfo() {
        // An empty URL skips the request, so the screen still works without shop data.
        String apiUrl = ApiUrls.shopUrl(goods.getGoodsInfo().getShopCode());
        if (!TextUtils.isEmpty(apiUrl)) {
            ApiRequest request = new ApiRequest<>(Request.Method.GET, apiUrl, ShopResult.class,
                    ApiRequest.getDefaultHeaders(), createShopListener(),
                    createErrorListener()
            );
            // 30-second initial timeout with 2 retries. Volley grows the timeout by itself times
            // the multiplier on each retry, so with the default multiplier of 1 the attempts wait
            // 30 s, 60 s and 120 s.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching lets Volley answer a repeat request for the same URL from its cache.
            request.setShouldCache(true);
            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request,
                    TAG);
        }
    }

    /**
     * リクエストを作成します…
     */
    private Response.Listener<ShopResult> createShopListener() {
        return new ShopInfoSuccessListener(this);
    }

    /**
     * リクエストエラーリスナーを作成します…
     */
    private Response.ErrorListener createErrorListener() {
        // A fresh DetailErrorListener is created for each of the four requests, so they all share
        // the same failure handling.
        return new DetailErrorListener(this);
    }

    /**
     * 関連商品情報を取得します…
     */
    private void loadGoodsResult() {
        // Recommended goods are keyed by the goods id, while the two shop requests are keyed by
        // the shop code.
        String apiUrl = ApiUrls.recommendGoodsUrl(goods.getGoodsId());
        if (!TextUtils.isEmpty(apiUrl)) {
            ApiRequest request = new ApiRequest<>(Request.Method.GET, apiUrl, Result.class,
                    ApiRequest.getDefaultHeaders(), createGoodsListener(),
                    createErrorListener());
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(true);
            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request,
                    TAG);
        }
    }

    /**
     * リクエストを作成します…
     */
    private Response.Listener<Result> createGoodsListener() {
        return new RecommendGoodsResponseListener(this);
    }

    /**
     * 同店舗の掲出商品情報を取得
     */
    private void loadShopStock() {
        // Uses the same shop code as loadShopInfo but a ranking URL, and feeds the response to
        // ShopStockResponseListener.
        String apiUrl = ApiUrls.shopRankingUrl(goods.getGoodsInfo()
                .getShopCode());
        if (!TextUtils.isEmpty(apiUrl)) {
            ApiRequest request = new ApiRequest<>(Request.Method.GET, apiUrl, Result.class,
                    ApiRequest.getDefaultHeaders(), createStockListener(),
                    createErrorListener());
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(true);
            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request,
                    TAG);
        }
    }

    /**
     * リクエストを作成します…
     */
    private Response.Listener<Result> createStockListener() {
        return new ShopStockResponseListener(this);
    }

    /**
     * 商品状態を取得します…
     */
    private void loadRemoteHtml() {
        // The URL combines the member id stored in AppPrefs with the goods id. The raw response
        // body goes as a String to StringResponseListener, not through a model class.
        String apiUrl = GoodsStateUrls.buildBasicUrl(AppPrefs.getMemberId(this), goods.getGoodsId());
        if (!TextUtils.isEmpty(apiUrl)) {
            StringRequest request = new StringRequest(Request.Method.GET, apiUrl,
                    createHtmlListener(), createErrorListener());
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(true);
            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request,
                    TAG);
        }
    }

    /**
     * リクエストを作成します…
     */
    private Response.Listener<String> createHtmlListener() {
        return new StringResponseListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in this method or in bindGoodsViews.
        setContentView(R.layout.activity_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new DetailCloseClickListener(this));

        // Without extras, only the toolbar is set up and nothing else on the screen is filled.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // 選択した商品
            goods = (Goods) extras.getSerializable("ARG_GOODS");
            // Posted instead of run directly, so the title is applied after onCreate has finished.
            handler.post(new ToolbarTitleRunnable(this, toolbar));
            // Binding and list setup come before the requests are queued, so infoContainer and
            // both adapters are already assigned when any response is delivered.
            bindGoodsViews();
            setupRecommendLists();

            // 店舗情報取得
            loadShopInfo();
            // 関連商品取得
            loadGoodsResult();
            // 同店舗の掲出商品情報取得
            loadShopStock();
            // 商品状態取得
            loadRemoteHtml();

            // Partytrackへ通知
            Track.event(36183);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request queued under TAG before the activity is torn down, so no response
        // handler runs against a destroyed screen.
        RequestManager.getInstance(this).cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
