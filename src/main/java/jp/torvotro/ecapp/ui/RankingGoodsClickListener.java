/*
 * Opens DetailActivity for the clicked goods, building the intent with the ranking fragment's host
 * activity and starting it from the fragment.
 */
package jp.torvotro.ecapp.ui;

import jp.torvotro.ecapp.api.model.Goods;

class RankingGoodsClickListener implements OnGoodsClickListener {

    final RankingListFragment fragment;

    RankingGoodsClickListener(RankingListFragment f) {
        fragment = f;
    }

    @Override
    public void onGoodsClick(Goods goods) {
        fragment.startActivity(DetailActivity.createIntent(fragment.getActivity(), goods));
    }
}
