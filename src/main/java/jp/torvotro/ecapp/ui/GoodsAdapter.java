package jp.torvotro.ecapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.torvotro.ecapp.api.model.Goods;

/**
 * 商品リストのアダプター。
 */
public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list, and getItemCount() reports its size.
     */
    private ArrayList<Goods> goods = new ArrayList<>();
    private GoodsSelectedListener listener;

    public GoodsAdapter(GoodsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return GoodsViewHolder.create(parent, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds nothing while the list is empty.
        if (!goods.isEmpty()) {
            Goods item = goods.get(position);
            ((GoodsViewHolder) holder).bind(item);
        }
    }

    /**
     * 商品を追加して表示を更新します。
     *
     * @param goods 追加する商品のリスト
     */
    public void appendGoods(List<Goods> goods) {
        // A null list adds nothing, but the notifyDataSetChanged() call below still runs.
        if (goods != null) this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    /**
     * すべての商品を削除して表示を更新します。
     */
    public void clear() {
        goods.clear();
        // Reuses appendGoods with null, so after clearing only the trailing notifyDataSetChanged() call runs.
        appendGoods(null);
    }
}
