/*
 * Holds the three row views that EditListAdapter.getView looks up once and keeps as the row's tag.
 */
package jp.torvotro.ecapp.ui;

import android.widget.ImageButton;
import android.widget.TextView;

class EditListViewHolder {

    final EditListAdapter adapter;

    ImageButton iconDelete;
    TextView textDelete;
    ImageButton btnDelete;

    EditListViewHolder(EditListAdapter adapter){
        this.adapter = adapter;
    }

}
