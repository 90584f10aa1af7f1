/*
 * Handles endless scrolling of the goods grid. On each scroll event it gives the refresh layout to
 * the fragment's listener. It loads the next page near the end only while more goods remain, and a
 * scroll that starts moving stops an active spinner.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class ItemListScrollListener extends RecyclerView.OnScrollListener {

    final ItemListFragment fragment;
    final GridLayoutManager layoutManager;

    ItemListScrollListener(ItemListFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // The spinner stops when the user drags or the list settles, but only while the layout
            // is enabled.
            if (fragment.swipeRefreshLayout.isRefreshing() && fragment.swipeRefreshLayout.isEnabled()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (fragment.listener != null) {
            fragment.listener.acceptRefreshLayout(fragment.swipeRefreshLayout);
        }

        // Paging is checked only while totalCount is greater than adapter.getItemCount().
        if (fragment.totalCount > fragment.adapter.getItemCount()) {
            final int itemCount = layoutManager.getItemCount();
            // For example, with totalCount 100, 40 loaded and last visible position 32, the
            // threshold is 42. Since 40 <= 42, loadGoods runs unless a load is already in
            // progress.
            final int loadThreshold = layoutManager.findLastVisibleItemPosition() + 10;

            // Load the next page once the end of the list is within 10 items
            if (!fragment.loading && itemCount <= loadThreshold) {
                fragment.loadGoods();
            }
        }
    }
}
