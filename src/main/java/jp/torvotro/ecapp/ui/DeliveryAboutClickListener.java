/*
 * Opens the delivery page of AboutShopActivity, titled with about_delivery and showing the text
 * given at construction; the owner listener's activity starts it.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

import jp.torvotro.ecapp.R;

/**
 * 配送についての説明画面を開くリスナー
 */
class DeliveryAboutClickListener implements View.OnClickListener {
    final ShopInfoSuccessListener owner;
    final String value;

    DeliveryAboutClickListener(ShopInfoSuccessListener listener, String value) {
        this.owner = listener;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = AboutShopActivity.createDeliveryIntent(owner.activity, R.string.about_delivery, value);
        owner.activity.startActivity(intent);
    }
}
