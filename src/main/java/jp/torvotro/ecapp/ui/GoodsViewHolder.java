/*
 * Holds the views of one goods row and fills them from a Goods item. create() inflates row_item,
 * and the constructor looks up the image, brand title, price, state icon and favourite button
 * once. bind() loads the small product image through Glide, shows the brand name, picks a regular,
 * sale or sold-out price, and sets the favourite state. Each bind also installs new
 * FavoriteClickListener and GoodsDetailClickListener instances, so a recycled holder acts on the
 * goods it was last bound to.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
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

/**
 * 商品ビューを保持するビューホルダー。
 */
public class GoodsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so GoodsDetailClickListener can reach it through the holder and report the
     * selected goods.
     */
    GoodsSelectedListener listener;
    private Context context;
    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private ImageView stateView;
    private ImageButton favoriteButton;

    public GoodsViewHolder(Context context, View itemView, GoodsSelectedListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        imageView = (ImageView) itemView.findViewById(R.id.img_item);
        titleView = (TextView) itemView.findViewById(R.id.title_item);
        priceView = (TextView) itemView.findViewById(R.id.price_item);
        stateView = (ImageView) itemView.findViewById(R.id.state_item);
        favoriteButton = (ImageButton) itemView.findViewById(R.id.btn_fav_item);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
     * parent is still passed so the row's layout params are built for it.
     */
    public static GoodsViewHolder create(ViewGroup parent, GoodsSelectedListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        return new GoodsViewHolder(parent.getContext(), view, listener);
    }

    /**
     * getGoodsImg() and getGoodsPrice() are read without a check and must be non-null; brand and
     * priceInfo are the only values tested for null here.
     */
    public void bind(Goods goods) {
        Goods.GoodsInfo goodsInfo = goods.getGoodsInfo();
        GoodsImg.GoodsImgInfo imgInfo = goods.getGoodsImg().getGoodsImgInfo();
        GoodsPrice.GoodsPriceInfo priceInfo = goods.getGoodsPrice().getGoodsPriceInfo();
        BrandCategory brand = goods.getBrand();

        // The image is requested as a square of 168 dp converted to pixels by DimenUtils.dpToPx,
        // then centre-cropped to fill that square.
        int size = DimenUtils.dpToPx(context, 168);
        Glide.with(context)
                .load(imgInfo.getImageFileS())
                .override(size, size)
                .centerCrop()
                .crossFade()
                .into(imageView);
        // A missing brand sets an empty title so a recycled row does not keep the previous goods'
        // brand name.
        titleView.setText(brand != null ? brand.getName() : "");

        // Any stock of 0 or less shows sold out, whatever the price data says. With stock and a
        // null priceInfo, the price view is cleared.
        if (goods.getGoodsStock() > 0) {
            if (priceInfo != null) {
                // isTrueFlag chooses between the regular sell price and the sale price; a sale
                // also switches the text colour to sale_color.
                if (!GoodsUtils.isTrueFlag(priceInfo.getIsSale())) {
                    // %,3d groups thousands with the default locale's separator, so 12800 becomes
                    // 12,800 in an English locale before it is inserted into the tax_price string.
                    priceView.setText(context.getString(R.string.tax_price, String.format("%,3d", priceInfo.getSellPrice())));
                    priceView.setTextColor(context.getResources().getColor(R.color.body_text_1));
                } else {
                    priceView.setText(context.getString(R.string.tax_price, String.format("%,3d", priceInfo.getSaleSellPrice())));
                    priceView.setTextColor(context.getResources().getColor(R.color.sale_color));
                }
            } else {
                // Only the text is cleared; the colour left by a previous bind stays until a later
                // bind sets it again.
                priceView.setText(null);
            }
        } else {
            // Sold-out rows reset the colour to body_text_1 so a recycled sale row does not keep
            // the sale colour.
            priceView.setText(R.string.price_sold_out);
            priceView.setTextColor(context.getResources().getColor(R.color.body_text_1));
        }

        stateView.setImageResource(GoodsUtils.iconForGoods(goodsInfo));
        // The favourite state is set on every bind, because a recycled holder would otherwise show
        // the previous goods' state.
        favoriteButton.setSelected(GoodsUtils.isFavoriteGoods(goods.getGoodsId()));
        favoriteButton.setOnClickListener(new FavoriteClickListener(this, goods, goodsInfo));

        // Whole-row clicks go through GoodsDetailClickListener to this holder's listener field.
        itemView.setOnClickListener(new GoodsDetailClickListener(this, goods));
    }
}
