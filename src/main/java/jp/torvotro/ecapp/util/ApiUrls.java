package jp.torvotro.ecapp.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Every URL of the shop API. The base comes from one setting, the system property
 * "ecapp.api.base" (default https://shop.example/api/), read on each call.
 * Id lists go as one parameter with the ids joined by commas; flags go as 1 or 0.
 */
public final class ApiUrls {

    private static final String BASE_PROPERTY = "ecapp.api.base";
    private static final String DEFAULT_BASE = "https://shop.example/api/";

    private ApiUrls() {
    }

    /**
     * APIのベースURL(末尾は"/")
     */
    public static String baseUrl() {
        String base = System.getProperty(BASE_PROPERTY, DEFAULT_BASE);
        return base.endsWith("/") ? base : base + "/";
    }

    static Uri.Builder builder(String path) {
        return Uri.parse(baseUrl()).buildUpon().appendEncodedPath(path);
    }

    // POST member/new : no parameters; answers access_token and id
    public static String newMemberUrl() {
        return builder("member/new").build().toString();
    }

    // POST member : no parameters, access token header; answers id, allow_push and other_info
    public static String memberUrl() {
        return builder("member").build().toString();
    }

    // POST member/push : allow_push 1 or 0 (access token header)
    public static String pushSettingUrl(boolean allowPush) {
        return builder("member/push").appendQueryParameter("allow_push", allowPush ? "1" : "0")
                .build().toString();
    }

    // POST member/other_info : allow_push 1 or 0, for the other notices (access token header)
    public static String otherInfoSettingUrl(boolean allowPush) {
        return builder("member/other_info")
                .appendQueryParameter("allow_push", allowPush ? "1" : "0").build().toString();
    }

    // POST device/new : reg_id (access token header)
    public static String newDeviceUrl(String regId) {
        return builder("device/new").appendQueryParameter("reg_id", regId).build().toString();
    }

    // POST device/sweep : reg_id of a token no longer in use (access token header)
    public static String sweepDeviceUrl(String regId) {
        return builder("device/sweep").appendQueryParameter("reg_id", regId).build().toString();
    }

    // GET goods : page, then the append* filters below; answers total and list
    public static Uri.Builder goodsBuilder(int page) {
        return builder("goods").appendQueryParameter("page", String.valueOf(page));
    }

    // GET goods : a query string given as is (already encoded, e.g. from a push URL), then page
    public static Uri.Builder goodsBuilderWithQuery(int page, String encodedQuery) {
        return builder("goods").encodedQuery(encodedQuery)
                .appendQueryParameter("page", String.valueOf(page));
    }

    // GET goods/event : page, event_code
    public static Uri.Builder eventGoodsBuilder(int page, String eventCode) {
        return builder("goods/event").appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("event_code", eventCode);
    }

    // GET goods/recommend : page, member_id
    public static Uri.Builder recommendGoodsBuilder(int page, String memberId) {
        return builder("goods/recommend").appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("member_id", memberId);
    }

    // GET goods/recommend : goods_id (goods related to one goods)
    public static String recommendGoodsUrl(String goodsId) {
        return builder("goods/recommend").appendQueryParameter("goods_id", goodsId)
                .build().toString();
    }

    // goods filter ids : goods ids
    public static Uri.Builder appendGoodsIds(Uri.Builder builder, ArrayList<String> goodsIds) {
        return builder.appendQueryParameter("ids", TextUtils.join(",", goodsIds));
    }

    // goods filter i17 : brand ids
    public static Uri.Builder appendBrandIds(Uri.Builder builder, ArrayList<String> brandIds) {
        return builder.appendQueryParameter("i17", TextUtils.join(",", brandIds));
    }

    // goods filter i18 : category ids
    public static Uri.Builder appendCategoryIds(Uri.Builder builder, ArrayList<String> categoryIds) {
        return builder.appendQueryParameter("i18", TextUtils.join(",", categoryIds));
    }

    // goods filter i67 : type ids
    public static Uri.Builder appendTypeIds(Uri.Builder builder, ArrayList<String> typeIds) {
        return builder.appendQueryParameter("i67", TextUtils.join(",", typeIds));
    }

    // goods filter i68 : series ids
    public static Uri.Builder appendSeriesIds(Uri.Builder builder, ArrayList<String> seriesIds) {
        return builder.appendQueryParameter("i68", TextUtils.join(",", seriesIds));
    }

    // goods filter q : free text
    public static Uri.Builder appendQuery(Uri.Builder builder, String query) {
        return builder.appendQueryParameter("q", query);
    }

    // goods filter i2 : shop code
    public static Uri.Builder appendShopCode(Uri.Builder builder, String shopCode) {
        return builder.appendQueryParameter("i2", shopCode);
    }

    // goods filter i26 : attribute flag, 1 or 0
    public static Uri.Builder appendAttributeFlag(Uri.Builder builder, boolean flag) {
        return builder.appendQueryParameter("i26", flag ? "1" : "0");
    }

    // goods sort=i72 (arrival), order=desc (true) or asc (false)
    public static Uri.Builder appendSortByArrival(Uri.Builder builder, boolean descending) {
        return builder.appendQueryParameter("sort", "i72")
                .appendQueryParameter("order", descending ? "desc" : "asc");
    }

    // goods sort=price_for_sort, order=desc (true: high to low) or asc (false: low to high)
    public static Uri.Builder appendSortByPrice(Uri.Builder builder, boolean descending) {
        return builder.appendQueryParameter("sort", "price_for_sort")
                .appendQueryParameter("order", descending ? "desc" : "asc");
    }

    // goods filter min_price, max_price : price range in yen, both ends included
    public static Uri.Builder appendPriceRange(Uri.Builder builder, long minPrice, long maxPrice) {
        return builder.appendQueryParameter("min_price", String.valueOf(minPrice))
                .appendQueryParameter("max_price", String.valueOf(maxPrice));
    }

    // goods provider=naviplus : search through the NaviPlus search provider
    public static Uri.Builder appendProvider(Uri.Builder builder) {
        return builder.appendQueryParameter("provider", "naviplus");
    }

    // GET event : page; answers total and list of events
    public static Uri.Builder eventBuilder(int page) {
        return builder("event").appendQueryParameter("page", String.valueOf(page));
    }

    // GET brand/tree : no parameters; answers brand_tree
    public static String brandTreeUrl() {
        return builder("brand/tree").build().toString();
    }

    // GET category/tree : no parameters; answers category_tree
    public static String categoryTreeUrl() {
        return builder("category/tree").build().toString();
    }

    // GET ranking : accessory 1 (accessory ranking) or 0; answers title and list
    public static String rankingUrl(boolean accessory) {
        return builder("ranking").appendQueryParameter("accessory", accessory ? "1" : "0")
                .build().toString();
    }

    // GET shop : no parameters; answers list of every shop
    public static String shopListUrl() {
        return builder("shop").build().toString();
    }

    // GET shop : shop_code; answers list with the shop
    public static String shopUrl(String shopCode) {
        return builder("shop").appendQueryParameter("shop_code", shopCode).build().toString();
    }

    // GET shop/ranking : shop_code; answers list of the shop's goods
    public static String shopRankingUrl(String shopCode) {
        return builder("shop/ranking").appendQueryParameter("shop_code", shopCode)
                .build().toString();
    }

    // POST arrival_notice : JSON body {"arrival_notice": [...]} (access token header)
    public static String arrivalNoticeUrl() {
        return builder("arrival_notice").build().toString();
    }
}
