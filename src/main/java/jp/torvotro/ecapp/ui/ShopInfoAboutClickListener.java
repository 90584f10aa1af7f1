/*
 * Opens the shop info page of AboutShopActivity for the ShopInfo given at construction, started
 * from the owner listener's activity. Like RankAboutClickListener, it passes a model object rather
 * than a text value.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.shop.Shop;

/**
 * 店舗情報の説明画面を開くリスナー
 */
class ShopInfoAboutClickListener implements View.OnClickListener {
    final ShopInfoSuccessListener owner;
    final Shop.ShopInfo shopInfo;

    ShopInfoAboutClickListener(ShopInfoSuccessListener listener, Shop.ShopInfo shopInfo) {
        this.owner = listener;
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(View view) {
        // The shop info opens under the about_low title.
        final Intent intent = AboutShopActivity.createShopInfoIntent(owner.activity, R.string.about_low, shopInfo);
        owner.activity.startActivity(intent);
    }
}
