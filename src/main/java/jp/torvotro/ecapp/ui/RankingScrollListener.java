package jp.torvotro.ecapp.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Stops the refresh indicator once scrolling starts and passes the layout on during scrolls.
 */
class RankingScrollListener extends RecyclerView.OnScrollListener {

    final RankingListFragment fragment;

    RankingScrollListener(RankingListFragment f) {
        fragment = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // Any state other than idle ends refreshing, but only while isRefreshing() is true and the layout is
        // enabled.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.swipeRefreshLayout.isRefreshing() && fragment.swipeRefreshLayout.isEnabled()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll event whenever refreshCallback is set.
        if (fragment.refreshCallback != null) fragment.refreshCallback.applyRefreshLayout(fragment.swipeRefreshLayout);
    }
}
