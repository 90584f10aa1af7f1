/*
 * Shows one ranked goods row. bind fills the image, brand name, price or sold-out text, state
 * icon, favorite button and ranking badge from a Goods, and installs fresh click listeners for the
 * favorite button and the whole row. The view type that RankingAdapter assigned picks the badge,
 * and the OnGoodsClickListener kept here is what RankingItemClickListener calls.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.api.model.GoodsImg;
import jp.torvotro.ecapp.api.model.GoodsPrice;
import jp.torvotro.ecapp.util.DimenUtils;
import jp.torvotro.ecapp.util.GoodsUtils;

public class RankingItemViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private ImageView stateView;
    private ImageButton favoriteButton;
    private ImageView rankingBadge;

    /**
     * Package-visible so that RankingItemClickListener can reach it.
     */
    OnGoodsClickListener listener;

    public RankingItemViewHolder(Context context, View itemView, OnGoodsClickListener listener) {
        super(itemView);

        this.context = context;
        this.listener = listener;

        imageView = (ImageView) itemView.findViewById(R.id.img_item);
        titleView = (TextView) itemView.findViewById(R.id.title_item);
        priceView = (TextView) itemView.findViewById(R.id.price_item);
        stateView = (ImageView) itemView.findViewById(R.id.state_item);
        favoriteButton = (ImageButton) itemView.findViewById(R.id.btn_fav_item);
        rankingBadge = (ImageView) itemView.findViewById(R.id.img_ranking);
    }

    /**
     * Inflates row_item_ranking without attaching it, as RecyclerView requires, and keeps the
     * parent's context for later image and resource lookups.
     */
    public static RankingItemViewHolder create(ViewGroup parent, OnGoodsClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_ranking, parent, false);
        return new RankingItemViewHolder(parent.getContext(), view, listener);
    }

    public void bind(Goods goods) {
        Goods.GoodsInfo goodsInfo = goods.getGoodsInfo();
        GoodsImg.GoodsImgInfo goodsImgInfo = goods.getGoodsImg().getGoodsImgInfo();
        GoodsPrice.GoodsPriceInfo goodsPriceInfo = goods.getGoodsPrice().getGoodsPriceInfo();
        BrandCategory brand = goods.getBrand();

        // Glide loads the small image file into a square of this size, center-cropped with a
        // cross-fade.
        int width = DimenUtils.dpToPx(context, 168);
        Glide.with(context)
                .load(goodsImgInfo.getImageFileS())
                .override(width, width)
                .centerCrop()
                .crossFade()
                .into(imageView);

        // A goods without a brand gets an empty title, so a recycled row does not keep the
        // previous brand name.
        titleView.setText(brand != null ? brand.getName() : "");
        // Zero or negative stock shows the sold-out text whatever the price data says.
        if (goods.getGoodsStock() > 0) {
            if (goodsPriceInfo != null) {
                if (!GoodsUtils.isTrueFlag(goodsPriceInfo.getIsSale())) {
                    // %,3d adds the default locale's grouping separators and pads to at least
                    // three characters; 12800 becomes 12,800 in an English or Japanese locale, and
                    // the result fills the tax_price string.
                    priceView.setText(context.getString(R.string.tax_price, String.format("%,3d", goodsPriceInfo.getSellPrice())));
                    priceView.setTextColor(context.getResources().getColor(R.color.body_text_1));
                } else {
                    // During a sale the sale price replaces the normal sell price, and the sale
                    // colour is used.
                    priceView.setText(context.getString(R.string.tax_price, String.format("%,3d", goodsPriceInfo.getSaleSellPrice())));
                    priceView.setTextColor(context.getResources().getColor(R.color.sale_color));
                }
            } else {
                // No price data: nothing of the row's previous goods stays.
                priceView.setText(null);
            }
        } else {
            priceView.setText(R.string.price_sold_out);
            priceView.setTextColor(context.getResources().getColor(R.color.body_text_1));
        }

        stateView.setImageResource(GoodsUtils.iconForGoods(goodsInfo));

        favoriteButton.setSelected(GoodsUtils.isFavoriteGoods(goods.getGoodsId()));
        // New listener objects are made on each bind so that they capture this row's current goods
        // rather than the goods of a recycled row.
        favoriteButton.setOnClickListener(new RankingFavoriteClickListener(this, goods, goodsInfo));
        itemView.setOnClickListener(new RankingItemClickListener(this, goods));

        // Types 2, 3 and 4 are the first three rows after a section header and get the first,
        // second and third badge images.
        switch (getItemViewType()) {
            case 2:
                rankingBadge.setImageResource(R.drawable.icon_ranking1);
                break;
            case 3:
                rankingBadge.setImageResource(R.drawable.icon_ranking2);
                break;
            case 4:
                rankingBadge.setImageResource(R.drawable.icon_ranking3);
                break;
            default:
                rankingBadge.setVisibility(View.GONE);
                break;
        }
    }
}
