/*
 * Opens DetailActivity for the selected Goods. It is started for a result with request code 0 from
 * the fragment, so the fragment receives that result.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;

import jp.torvotro.ecapp.api.model.Goods;

class ItemListGoodsListener implements GoodsSelectedListener {

    final ItemListFragment fragment;

    ItemListGoodsListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGoodsSelected(Goods goods) {

        final Intent intent = DetailActivity.createIntent(fragment.getActivity(), goods);
        fragment.startActivityForResult(intent, 0);
    }
}
