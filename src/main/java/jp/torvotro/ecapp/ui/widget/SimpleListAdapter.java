/*
 * Shows each ArrayAdapter item as one line of text in a row_simple_list row. Inflated rows are
 * reused through an ItemViewHolder stored as the row's tag.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;

public class SimpleListAdapter<T> extends ArrayAdapter<T> {

    /**
     * Kept for the LayoutInflater lookup in getView.
     */
    private final Context context;

    public SimpleListAdapter(Context context, int textViewResourceId, ArrayList<T> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        final ItemViewHolder holder;

        // A recycled view without a tag is inflated again, because there is no holder to read back
        // from it.
        if (convertView == null || convertView.getTag() == null) {
            v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_simple_list, parent, false);
            holder = new ItemViewHolder(this);
            holder.textView = (TextView) v.findViewById(android.R.id.text1);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ItemViewHolder) v.getTag();
        }

        // A negative position leaves the row's text untouched, so a reused row keeps its previous
        // text.
        if (position >= 0) {
            Object item = getItem(position);
            // A CharSequence item is set directly so its styling is kept; any other item is shown
            // through toString().
            if (item instanceof CharSequence) {
                holder.textView.setText((CharSequence) item);
            } else {
                holder.textView.setText(item.toString());
            }
        }

        return v;
    }
}
