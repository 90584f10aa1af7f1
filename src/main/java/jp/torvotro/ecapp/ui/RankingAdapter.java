/*
 * Feeds a RecyclerView with ranking sections flattened into one list: setRankings turns each
 * Ranking into a header Goods that carries only the section label, followed by that section's
 * goods. A non-empty label is what marks a header throughout the adapter, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder agree on header versus item. The three rows after each
 * header get their own view types so RankingItemViewHolder can show a badge.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.api.model.Ranking;

public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Goods> items = new ArrayList<>();
    private OnGoodsClickListener listener;

    public RankingAdapter(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 0: section header, 2-4: first to third item after a header, 1: any other item
    @Override
    public int getItemViewType(int position) {
        // Example: section A with four goods and section B with two give headA, a1 to a4, headB,
        // b1, b2, typed 0, 2, 3, 4, 1, 0, 2, 3.
        if (!TextUtils.isEmpty(items.get(position).label)) {
            return 0;
        } else {
            if (isSectionHeader(position - 1)) {
                return 2;
            } else if (isSectionHeader(position - 2)) {
                return 3;
            } else if (isSectionHeader(position - 3)) {
                return 4;
            }
        }

        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                viewHolder = SectionHeaderViewHolder.create(parent);
                break;

            default:
                // Types 1 to 4 all use the same item layout; the type only changes the badge
                // chosen in bind.
                viewHolder = RankingItemViewHolder.create(parent, listener);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                String label = items.get(position).label;
                ((SectionHeaderViewHolder) holder).bindLabel(label);
                break;

            default:
                if (items.isEmpty()) {
                    break;
                }

                Goods goods = items.get(position);
                ((RankingItemViewHolder) holder).bind(goods);
                break;
        }
    }

    public void setRankings(ArrayList<Ranking> rankings) {
        items.clear();
        if (rankings != null) {
            for (Ranking ranking : rankings) {
                // The placeholder Goods has only its label set, which is what makes it a header
                // row.
                Goods goods = new Goods();
                goods.setLabel(ranking.getSection());
                items.add(goods);
                items.addAll(ranking.getGoodsList());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeader(int position) {
        return !TextUtils.isEmpty(items.get(position).label);
    }
}
