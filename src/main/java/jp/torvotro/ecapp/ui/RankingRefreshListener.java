package jp.torvotro.ecapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * Reloads both rankings from an empty list.
 */
class RankingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RankingListFragment fragment;

    RankingRefreshListener(RankingListFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        // Clears rankings before both loads so the new results are not added to old ones.
        fragment.rankings.clear();
        fragment.loadRanking("アクセスランキング", false);
        fragment.loadRanking("アクセサリーランキング", true);
    }
}
