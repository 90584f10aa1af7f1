/*
 * Opens the cancel page of AboutShopActivity, titled with about_cancel and showing the text given
 * at construction; the owner listener's activity starts it.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

import jp.torvotro.ecapp.R;

/**
 * キャンセルについての説明画面を開くリスナー
 */
class CancelAboutClickListener implements View.OnClickListener {
    final ShopInfoSuccessListener owner;
    final String value;

    CancelAboutClickListener(ShopInfoSuccessListener listener, String value) {
        this.owner = listener;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = AboutShopActivity.createCancelIntent(owner.activity, R.string.about_cancel, value);
        owner.activity.startActivity(intent);
    }
}
