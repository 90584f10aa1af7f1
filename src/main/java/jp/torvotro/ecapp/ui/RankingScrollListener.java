package jp.torvotro.ecapp.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cd;

/**
 * Stops the refresh indicator once scrolling starts and passes the layout on during scrolls.
 */
class RankingScrollListener extends cd {

    final RankingListFragment fragment;

    RankingScrollListener(RankingListFragment f) {
        fragment = f;
    }

    @Override
    public void a(RecyclerView view, int newState) {
        // Any state other than idle ends refreshing, but only while a() is true and the layout is
        // enabled.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.swipeRefreshLayout.a() && fragment.swipeRefreshLayout.isEnabled()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll event whenever refreshCallback is set.
        if (fragment.refreshCallback != null) fragment.refreshCallback.applyRefreshLayout(fragment.swipeRefreshLayout);
    }
}
