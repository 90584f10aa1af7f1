/*
 * Click handler that EventViewHolder.bind attaches to each row. It passes that row's Event to the
 * holder's EventSelectListener.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.event.Event;

class EventItemClickListener implements View.OnClickListener{

    final EventViewHolder holder;
    final Event event;

    EventItemClickListener(EventViewHolder holder, Event event) {
        this.holder = holder;
        this.event = event;
    }


    @Override public void onClick(View v) {
        holder.listener.onEventSelected(event);
    }
}
