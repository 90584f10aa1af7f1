/*
 * Opens the payment page of AboutShopActivity, titled with about_pay and showing the text given at
 * construction; the owner listener's activity starts it.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

import jp.torvotro.ecapp.R;

/**
 * 支払いについての説明画面を開くリスナー
 */
class PayAboutClickListener implements View.OnClickListener {
    final ShopInfoSuccessListener owner;
    final String value;

    PayAboutClickListener(ShopInfoSuccessListener listener, String value) {
        this.owner = listener;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = AboutShopActivity.createPayIntent(owner.activity, R.string.about_pay, value);
        owner.activity.startActivity(intent);
    }
}
