/*
 * Starts BrandCategoryActivity in brand mode from the detail search screen and waits for the
 * picked brand as an activity result.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;

/**
 * ブランド選択メニュー押下時のリスナー
 */
final class BrandSearchClickListener implements View.OnClickListener {
    final DetailSearchActivity activity;

    BrandSearchClickListener(final DetailSearchActivity ownerActivity) {
        activity = ownerActivity;
    }

    /**
     * Request code 100 keeps this result apart from the category picker (200) and the shop picker
     * (300), which are started from the same activity.
     */
    @Override
    public final void onClick(final View view) {
        // ブランドカテゴリ選択画面を起動
        activity.startActivityForResult(BrandCategoryActivity.createIntent(
                activity, ItemType.TYPE_BRAND, ActivityType.TYPE_DETAIL
        ), 100);
    }
}
