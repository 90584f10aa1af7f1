package jp.torvotro.ecapp.ui;

import android.support.v7.widget.bq;
import android.support.v7.widget.co;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.torvotro.ecapp.api.model.Goods;

/**
 * 商品リストのアダプター。
 */
public class GoodsAdapter extends bq<co> {

    /**
     * The adapter owns this list, and a() reports its size.
     */
    private ArrayList<Goods> goods = new ArrayList<>();
    private GoodsSelectedListener listener;

    public GoodsAdapter(GoodsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int a() {
        return goods.size();
    }

    @Override
    public int a(int position) {
        return super.a(position);
    }

    @Override
    public co a(ViewGroup parent, int viewType) {
        return GoodsViewHolder.create(parent, listener);
    }

    @Override
    public void a(co holder, int position) {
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
        // A null list adds nothing, but the c() call below still runs.
        if (goods != null) this.goods.addAll(goods);
        c();
    }

    /**
     * すべての商品を削除して表示を更新します。
     */
    public void clear() {
        goods.clear();
        // Reuses appendGoods with null, so after clearing only the trailing c() call runs.
        appendGoods(null);
    }
}
