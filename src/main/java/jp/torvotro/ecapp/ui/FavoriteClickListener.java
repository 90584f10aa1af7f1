/*
 * On click, toggles the favourite state of a goods item through GoodsUtils.toggleFavoriteGoods,
 * keyed by goods ID with the item name passed alongside. The clicked view is marked selected when
 * the returned state is true.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.util.GoodsUtils;

class FavoriteClickListener implements View.OnClickListener {

    final GoodsViewHolder holder;
    final Goods goods;
    final Goods.GoodsInfo goodsInfo;

    FavoriteClickListener(GoodsViewHolder holder, Goods goods, Goods.GoodsInfo goodsInfo) {
        this.holder = holder;
        this.goods = goods;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(GoodsUtils.toggleFavoriteGoods(goods.getGoodsId(), goodsInfo.getItemName()));
    }
}
