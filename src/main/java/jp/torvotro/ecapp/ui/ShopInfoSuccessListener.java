/*
 * Fills the shop section of the detail screen from a shop lookup response. Only the first shop in
 * the list is used. The name row and the goods' inquiry number come first. A fixed sequence of
 * link rows follows, and each optional row is added only when its text is non-empty. Last, the
 * shop name goes into the recommendations header. Each link row gets its own click listener, which
 * holds this listener together with the text or shop it should show.
 */
package jp.torvotro.ecapp.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.shop.Shop;
import jp.torvotro.ecapp.api.model.shop.Shop.ConditionTable;
import jp.torvotro.ecapp.api.model.shop.Shop.ShopInfo;
import jp.torvotro.ecapp.api.model.shop.ShopResult;

class ShopInfoSuccessListener implements Response.Listener<ShopResult> {

    DetailActivity activity;

    public ShopInfoSuccessListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ShopResult result) {
        // A null result or an empty shop list adds nothing; getResponse() must be non-null here
        // because getShopList is called on it directly.
        if (result != null && !result.getResponse().getShopList().isEmpty()) {
            Shop shop = result.getResponse().getShopList().get(0);
            ShopInfo shopInfo = shop.getShopInfo();
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Most rows go into this shop container; the rank row further down goes into the
            // activity's infoContainer instead.
            ViewGroup parent = (ViewGroup)activity.findViewById(R.id.shop_info_container);

            // 店舗名
            activity.addShopRow(parent, shopInfo);

            // 商品に関するお問い合わせ番号(管理番号)
            String itemManageNumber = activity.getString(R.string.text_item_manage_number, activity.goods.getGoodsId());
            // The inquiry number is the goods id formatted into a string resource and shown as a
            // two-line row.
            activity.addTwoLineRow(parent, R.string.info_item_manage_number, itemManageNumber);

            // Unlike the link rows that follow, this one is added even when the shop provides no
            // text for it.
            activity.addRow(inflater, parent, R.string.about_low, new ShopInfoAboutClickListener(this, shopInfo));

            // 支払いに関するリンク
            String aboutPay = shopInfo.getAboutPay();
            if (!TextUtils.isEmpty(aboutPay)) {
                // Each optional link row has its own listener class and receives only the text it
                // needs.
                activity.addRow(inflater, parent, R.string.about_pay, new PayAboutClickListener(this, aboutPay));
            }

            // 配送に関するリンク
            String aboutDelivery = shopInfo.getAboutDelivery();
            if (!TextUtils.isEmpty(aboutDelivery)) {
                activity.addRow(inflater, parent, R.string.about_delivery, new DeliveryAboutClickListener(this, aboutDelivery));
            }

            // キャンセルに関するリンク
            String aboutCancel = shopInfo.getAboutCancel();
            if (!TextUtils.isEmpty(aboutCancel)) {
                activity.addRow(inflater, parent, R.string.about_cancel, new CancelAboutClickListener(this, aboutCancel));
            }

            // 商品に関するリンク
            String aboutItem = shopInfo.getAboutItem();
            if (!TextUtils.isEmpty(aboutItem)) {
                activity.addRow(inflater, parent, R.string.about_item, new ItemAboutClickListener(this, aboutItem));
            }

            // ランクに関するリンク
            ArrayList<ConditionTable> conditions = shop.getConditionTableList();
            if (conditions != null && !conditions.isEmpty() &&
                    !TextUtils.isEmpty(activity.goods.getGoodsInfo().getStateRankName())) {
                // Goes into infoContainer, not the shop list, and only when the shop has
                // condition tables and the goods has a rank name.
                activity.addRow(inflater, activity.infoContainer, R.string.about_rank, new RankAboutClickListener(this, shop));
            }

            // その他のリンク
            String other = shopInfo.getOther();
            if (!TextUtils.isEmpty(other)) {
                activity.addRow(inflater, parent, R.string.other, new OtherAboutClickListener(this, other));
            }

            // おすすめ商品 店舗名
            TextView shopText = (TextView)activity.findViewById(R.id.recommend_text_shop);
            // The shop name is formatted into the header string resource, so the recommendations
            // section names this shop.
            String storeRecommendText = activity.getString(R.string.header_recommend_shop, shopInfo.getShopName());
            shopText.setText(storeRecommendText);
        }
    }
}
