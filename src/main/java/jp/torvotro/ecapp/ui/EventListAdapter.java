/*
 * RecyclerView adapter over an in-memory list of Events. It gives one shared EventSelectListener
 * to every EventViewHolder it creates. addEvents appends a page and redraws the whole list, and
 * clearEvents empties the list through the same path.
 */
package jp.torvotro.ecapp.ui;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.torvotro.ecapp.api.model.event.Event;

public class EventListAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {

    private ArrayList<Event> events = new ArrayList<>();
    private EventSelectListener listener;

    public EventListAdapter(EventSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row shares one view type.
        return super.getItemViewType(position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return EventViewHolder.create(viewGroup, listener);
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder eventViewHolder, int i) {
        // Binding is skipped while the list is empty.
        if (!events.isEmpty()) {
            final Event event = events.get(i);
            ((EventViewHolder) eventViewHolder).bind(event);
        }
    }

    public void addEvents(List<Event> events) {
        if (events != null) {
            this.events.addAll(events);
        }

        // Observers are notified even when events is null, and clearEvents depends on this to
        // redraw after clearing.
        notifyDataSetChanged();
    }

    public void clearEvents() {
        this.events.clear();

        addEvents(null);
    }

}
