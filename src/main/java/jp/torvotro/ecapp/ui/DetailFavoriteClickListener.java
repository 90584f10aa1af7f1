/*
 * Toggles whether the current goods is a favorite when its view is tapped, keyed by the activity's
 * goods id and named by the item name.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.util.GoodsUtils;

/**
 * 商品情報タップ時に選択状態を切り替えるリスナー
 */
class DetailFavoriteClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final Goods.GoodsInfo goodsInfo;

    DetailFavoriteClickListener(final DetailActivity ownerActivity,
                             final Goods.GoodsInfo info) {
        activity = ownerActivity;
        goodsInfo = info;
    }

    @Override
    public void onClick(final View view) {
        // The selected state takes the boolean returned by the toggle, so the view's look follows
        // the stored state.
        view.setSelected(
                GoodsUtils.toggleFavoriteGoods(activity.goods.getGoodsId(), goodsInfo.getItemName()));
    }
}
