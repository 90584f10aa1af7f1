/*
 * Opens a new DetailActivity for goods picked from a list on the detail screen, so one detail page
 * can stack on another.
 */
package jp.torvotro.ecapp.ui;

import jp.torvotro.ecapp.api.model.Goods;

/**
 * 商品タップ時のリスナー
 *
 * 商品詳細ページを開く
 */
class GoodsDetailOpenListener implements GoodsSelectedListener {
    final DetailActivity activity;

    GoodsDetailOpenListener(final DetailActivity ownerActivity) {
        activity = ownerActivity;
    }

    @Override
    public void onGoodsSelected(final Goods goods) {
        activity.startActivity(DetailActivity.createIntent(activity, goods));
    }
}
