/*
 * Callback that GoodsDetailClickListener invokes with the goods whose row was clicked.
 */
package jp.torvotro.ecapp.ui;

import jp.torvotro.ecapp.api.model.Goods;

/**
 * 商品が選択された際のリスナー。
 */
public interface GoodsSelectedListener {

    void onGoodsSelected(Goods goods);
}
