/*
 * Starts BrandCategoryActivity in category mode from the detail search screen and waits for the
 * picked category as an activity result.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;

/**
 * カテゴリ選択メニュー押下時のリスナー
 */
final class CategorySearchClickListener implements View.OnClickListener {
    final DetailSearchActivity activity;

    CategorySearchClickListener(final DetailSearchActivity ownerActivity) {
        activity = ownerActivity;
    }

    /**
     * Request code 200 keeps this result apart from the brand picker (100) and the shop picker
     * (300), which are started from the same activity.
     */
    @Override
    public final void onClick(final View view) {
        // カテゴリ選択画面を起動
        activity.startActivityForResult(BrandCategoryActivity.createIntent(
                activity, ItemType.TYPE_CATEGORY, ActivityType.TYPE_DETAIL
        ), 200);
    }
}
