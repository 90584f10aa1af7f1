/*
 * Opens ResultActivity for a selected event, passing only the event code from the event's info.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;

import jp.torvotro.ecapp.api.model.event.Event;

class EventListItemSelectListener implements EventSelectListener {

    final EventListFragment fragment;

    EventListItemSelectListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onEventSelected(Event event) {
        final Intent intent = ResultActivity.createEventIntent(fragment.getActivity(), event.getEventInfo().getEventCode());
        fragment.startActivity(intent);
    }
}
