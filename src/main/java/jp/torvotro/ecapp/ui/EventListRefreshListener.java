/*
 * Pull-to-refresh handler for the event list. It shows the list again, empties both the adapter
 * and the fragment's events copy, and reloads.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class EventListRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final EventListFragment fragment;

    EventListRefreshListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);

        fragment.adapter.clearEvents();
        fragment.events.clear();

        // page must be reset before loadEvents is called, so the reload asks for page 1.
        fragment.page = 1;
        fragment.loadEvents();
    }
}
