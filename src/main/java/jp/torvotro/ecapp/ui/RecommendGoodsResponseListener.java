package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Result;

/**
 * goodsList取得後処理
 *
 * アダプターにデータを渡す
 */
class RecommendGoodsResponseListener implements Response.Listener<Result> {
    final DetailActivity activity;

    RecommendGoodsResponseListener(final DetailActivity activity){
        this.activity = activity;
    }

    /**
     * Feeds recommendAdapter. ShopStockResponseListener does the same for shopAdapter. The
     * result and its response are dereferenced unchecked.
     */
    @Override
    public void onResponse(final Result result) {
        // アダプターにデータを通知
        activity.recommendAdapter.appendGoods(result.getResponse().getGoodsList());
    }
}
