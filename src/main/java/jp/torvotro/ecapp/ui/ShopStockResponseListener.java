package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Result;

/**
 * goodsList取得後処理
 *
 * アダプターにデータを渡す
 */
class ShopStockResponseListener implements Response.Listener<Result> {
    final DetailActivity activity;

    ShopStockResponseListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Result result) {
        // Feeds shopAdapter. RecommendGoodsResponseListener fills recommendAdapter from the same
        // kind of result.
        activity.shopAdapter.appendGoods(result.getResponse().getGoodsList());
    }
}
