/*
 * Opens the rank page of AboutShopActivity, titled with about_rank. It passes the whole Shop
 * object rather than a text value, and the owner listener's activity starts it.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.shop.Shop;

/**
 * ランクについての説明画面を開くリスナー
 */
class RankAboutClickListener implements View.OnClickListener {
    final ShopInfoSuccessListener owner;
    final Shop shop;

    RankAboutClickListener(ShopInfoSuccessListener listener, Shop shop) {
        this.owner = listener;
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = AboutShopActivity.createRankIntent(owner.activity, R.string.about_rank, shop);
        owner.activity.startActivity(intent);
    }
}
