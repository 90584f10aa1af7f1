/*
 * Passes a click on a goods row to the GoodsSelectedListener held by the row's GoodsViewHolder,
 * with the goods that was bound when this listener was created.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.Goods;

class GoodsDetailClickListener implements View.OnClickListener {

    final GoodsViewHolder holder;
    final Goods goods;

    GoodsDetailClickListener(GoodsViewHolder holder, Goods goods) {
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onGoodsSelected(goods);
    }
}
