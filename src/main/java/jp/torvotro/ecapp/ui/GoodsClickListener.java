/*
 * Opens a product's detail when it is selected on a detail screen, starting a new detail activity
 * on top of the current one.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;

import jp.torvotro.ecapp.api.model.Goods;

class GoodsClickListener implements GoodsSelectedListener {

    private DetailActivity activity;

    public GoodsClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsSelected(Goods goods) {
        // 選択された商品のDetailActivityに遷移します。
        Intent intent = DetailActivity.createIntent(activity, goods);
        activity.startActivity(intent);
    }
}
