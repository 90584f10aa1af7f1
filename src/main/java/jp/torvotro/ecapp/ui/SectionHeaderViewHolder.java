/*
 * View holder for the label rows that RankingAdapter inserts before each ranking section.
 * Instances come only from create, which inflates list_item_section_header against the parent
 * without attaching it. bindLabel writes the section label into its text view.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.torvotro.ecapp.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    private SectionHeaderViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.section_header);
    }

    public static SectionHeaderViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section_header, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    public void bindLabel(String label) {
        titleView.setText(label);
    }
}
