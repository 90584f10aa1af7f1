/*
 * ViewHolder for one event grid cell. create inflates row_event, and bind loads the event's image
 * with Glide. bind also sets a click listener that reports the event to the shared
 * EventSelectListener.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.event.Event;

public class EventViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

    private ImageView image;
    private Context context;

    EventSelectListener listener;

    public EventViewHolder(Context context, View view, EventSelectListener listener) {
        super(view);

        this.context = context;
        this.listener = listener;

        this.image = (ImageView) view.findViewById(R.id.img_event);
    }

    public static EventViewHolder create(ViewGroup parent, EventSelectListener listener) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event, parent, false);
        return new EventViewHolder(parent.getContext(), view, listener);
    }

    public void bind(Event event) {
        // The image is center-cropped with a cross-fade into the same ImageView on every bind.
        Glide.with(context).load(event.getEventInfo().getImageFile()).centerCrop().crossFade().into(image);

        // The click listener is replaced on each bind, so a recycled cell reports its current
        // event, not an earlier one.
        itemView.setOnClickListener(new EventItemClickListener(this, event));
    }
}
