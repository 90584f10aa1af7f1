package jp.torvotro.ecapp.ui;

import android.support.v4.widget.bu;
import android.view.View;

/**
 * Reloads both rankings from an empty list.
 */
class RankingRefreshListener implements bu {

    final RankingListFragment fragment;

    RankingRefreshListener(RankingListFragment f) {
        fragment = f;
    }

    @Override
    public void a() {
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        // Clears goods before both loads so the new results are not added to old ones.
        fragment.goods.clear();
        fragment.loadRanking("アクセスランキング", false);
        fragment.loadRanking("アクセサリーランキング", true);
    }
}
