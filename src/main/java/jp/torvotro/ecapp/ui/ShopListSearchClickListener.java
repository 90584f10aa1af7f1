/*
 * Starts ShopListActivityForSearch from the detail search screen with request code 300, which
 * keeps its result apart from the brand picker (100) and the category picker (200).
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

/**
 * 店舗情報選択画面起動
 */
class ShopListSearchClickListener implements View.OnClickListener {
    final DetailSearchActivity activity;

    ShopListSearchClickListener(DetailSearchActivity ownerActivity) {
        activity = ownerActivity;
    }

    @Override
    public void onClick(View view) {
        // 店舗選択画面を起動
        activity.startActivityForResult(new Intent(
                activity, ShopListActivityForSearch.class
        ), 300);
    }
}
