/*
 * Opens the item page of AboutShopActivity, titled with about_item and showing the text given at
 * construction; the owner listener's activity starts it.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

import jp.torvotro.ecapp.R;

/**
 * 商品についての説明画面を開くリスナー
 */
class ItemAboutClickListener implements View.OnClickListener {
    final ShopInfoSuccessListener owner;
    final String value;

    ItemAboutClickListener(ShopInfoSuccessListener listener, String value) {
        this.owner = listener;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = AboutShopActivity.createItemIntent(owner.activity, R.string.about_item, value);
        owner.activity.startActivity(intent);
    }
}
