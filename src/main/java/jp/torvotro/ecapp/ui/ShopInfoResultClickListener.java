/*
 * Opens a ResultActivity search for the shop given at construction when the view is clicked,
 * started from the detail activity.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.shop.Shop;

/**
 * 店舗の検索結果画面を開くリスナー
 */
class ShopInfoResultClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final Shop.ShopInfo shopInfo;

    ShopInfoResultClickListener(final DetailActivity activity, final Shop.ShopInfo shopInfo) {
        this.activity = activity;
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(ResultActivity.createShopIntent(activity, shopInfo));
    }
}
