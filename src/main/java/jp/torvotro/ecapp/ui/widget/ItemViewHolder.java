/*
 * Caches a row's TextView so SimpleListAdapter can reuse inflated rows.
 */
package jp.torvotro.ecapp.ui.widget;

import android.widget.TextView;

class ItemViewHolder {
    TextView textView;

    final SimpleListAdapter adapter;

    ItemViewHolder(SimpleListAdapter adapter) {
        this.adapter = adapter;
    }
}
