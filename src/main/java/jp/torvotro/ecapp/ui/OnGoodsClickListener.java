/*
 * Callback that ranking rows use to report which Goods was tapped.
 */
package jp.torvotro.ecapp.ui;

import jp.torvotro.ecapp.api.model.Goods;

public interface OnGoodsClickListener {
    public void onGoodsClick(Goods goods);
}
