/*
 * Handles endless scrolling of the event grid. On every scroll event it passes the refresh layout
 * to the fragment's listener and loads the next page when the end is near. A scroll that starts
 * moving stops a running spinner.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class EventListScrollListener extends RecyclerView.OnScrollListener {

    final EventListFragment fragment;
    final GridLayoutManager layoutManager;

    EventListScrollListener(EventListFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any state other than idle, meaning dragging or settling, stops the spinner, but only
        // while the layout is enabled.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.swipeRefresh.isRefreshing() && fragment.swipeRefresh.isEnabled()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.listener != null) {
            fragment.listener.onNeedMore(fragment.swipeRefresh);
        }

        final int itemCount = layoutManager.getItemCount();
        // For example, 40 items with last visible position 30 gives a threshold of 40, and 40 <=
        // 40 triggers a load. The loading flag blocks repeat calls until the response arrives.
        final int loadThreshold = layoutManager.findLastVisibleItemPosition() + 10;

        // Load the next page once the end of the list is within 10 items
        if (!fragment.loading && itemCount <= loadThreshold) {
            fragment.loadEvents();
        }
    }
}
