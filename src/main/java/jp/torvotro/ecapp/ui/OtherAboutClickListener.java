/*
 * Opens the "other" page of AboutShopActivity, titled with the other string and showing the text
 * given at construction; the owner listener's activity starts it.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

import jp.torvotro.ecapp.R;

/**
 * その他の説明画面を開くリスナー
 */
class OtherAboutClickListener implements View.OnClickListener {
    final ShopInfoSuccessListener owner;
    final String value;

    OtherAboutClickListener(ShopInfoSuccessListener listener, String other) {
        this.owner = listener;
        this.value = other;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = AboutShopActivity.createOtherIntent(owner.activity, R.string.other, value);
        owner.activity.startActivity(intent);
    }
}
