/*
 * Row click handler that forwards the bound Goods to the OnGoodsClickListener held by the view
 * holder it was created for.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.Goods;

class RankingItemClickListener implements View.OnClickListener {
    final RankingItemViewHolder holder;
    final Goods goods;

    RankingItemClickListener(RankingItemViewHolder holder, Goods goods) {
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onGoodsClick(goods);
    }
}
