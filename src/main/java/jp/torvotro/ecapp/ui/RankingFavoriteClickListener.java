/*
 * Favorite toggle for a ranking row: a tap passes the goods id and item name to
 * GoodsUtils.toggleFavoriteGoods and sets the button's selected state from the boolean it returns.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.util.GoodsUtils;

class RankingFavoriteClickListener implements View.OnClickListener {
    final RankingItemViewHolder holder;
    final Goods goods;
    final Goods.GoodsInfo info;

    RankingFavoriteClickListener(RankingItemViewHolder holder, Goods goods, Goods.GoodsInfo info) {
        this.holder = holder;
        this.goods = goods;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(GoodsUtils.toggleFavoriteGoods(goods.getGoodsId(), info.getItemName()));
    }
}
