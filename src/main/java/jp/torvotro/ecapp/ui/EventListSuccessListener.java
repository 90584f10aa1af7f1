/*
 * Volley success handler for an event page. A non-empty page is appended to both the adapter and
 * the fragment's events list, and page is advanced. It then clears the loading state and shows the
 * empty view if no events are loaded.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import java.util.List;

import jp.torvotro.ecapp.api.model.event.Event;
import jp.torvotro.ecapp.api.model.event.EventResult;

class EventListSuccessListener implements com.android.volley.Response.Listener<EventResult> {

    final EventListFragment fragment;

    EventListSuccessListener(EventListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(EventResult eventResult) {

        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }

        if (eventResult != null) {
            List<Event> events = eventResult.getResponse().getEventList();
            // An empty page leaves page unchanged, so the next load asks for the same page again.
            if (!events.isEmpty()) {
                fragment.adapter.addEvents(events);

                fragment.events.addAll(events);

                fragment.page++;
            }
        }

        // loading is reset after every response that reaches this point, including a null or empty
        // one.
        fragment.loading = false;
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }

        if (fragment.adapter.getItemCount() <= 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
