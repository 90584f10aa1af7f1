package jp.torvotro.ecapp.api.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one shop: its details under "info" and its goods condition ranks under
 * "condition_table".
 */
public class Shop implements Serializable {

    @SerializedName("info")
    public ShopInfo shopInfo;
    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    @SerializedName("condition_table")
    public ArrayList<ConditionTable> conditionTableList;
    public ArrayList<ConditionTable> getConditionTableList() {
        return conditionTableList;
    }

    /**
     * The shop list shows each shop by its name.
     */
    @Override
    public String toString() {
        return shopInfo.getShopName();
    }

    /**
     * Non-static inner class like GoodsPrice.GoodsPriceInfo. The about* texts are HTML.
     */
    public class ShopInfo implements Serializable {

        // ショップコード
        @SerializedName("i1")
        public String shopCode;
        public String getShopCode() { return shopCode; }

        // 店舗名
        @SerializedName("i2")
        public String shopName;
        public String getShopName() { return shopName; }

        // 会社名
        @SerializedName("i3")
        public String companyName;
        public String getCompanyName() { return companyName; }

        // 代表者
        @SerializedName("i4")
        public String president;
        public String getPresident() { return president; }

        // 運営責任者
        @SerializedName("i5")
        public String responsibleParty;
        public String getResponsibleParty() { return responsibleParty; }

        // 郵便番号
        @SerializedName("i6")
        public String postalCode;
        public String getPostalCode() { return postalCode; }

        // 都道府県
        @SerializedName("i7")
        public String prefecture;
        public String getPrefecture() { return prefecture; }

        // 住所1
        @SerializedName("i8")
        public String address1;
        public String getAddress1() { return address1; }

        // 住所2
        @SerializedName("i9")
        public String address2;
        public String getAddress2() { return address2; }

        // 住所3
        @SerializedName("i10")
        public String address3;
        public String getAddress3() { return address3; }

        // 支払いについて
        @SerializedName("i11")
        public String aboutPay;
        public String getAboutPay() { return aboutPay; }

        // 配送について
        @SerializedName("i12")
        public String aboutDelivery;
        public String getAboutDelivery() { return aboutDelivery; }

        // キャンセルについて
        @SerializedName("i13")
        public String aboutCancel;
        public String getAboutCancel() { return aboutCancel; }

        // 商品について
        @SerializedName("i14")
        public String aboutItem;
        public String getAboutItem() { return aboutItem; }

        // その他
        @SerializedName("i15")
        public String other;
        public String getOther() { return other; }
    }

    /**
     * One condition rank of the shop: its name and its description.
     */
    public class ConditionTable implements Serializable {

        // ランク名
        @SerializedName("i1")
        public String name;
        public String getName() { return name; }

        // ランクの説明
        @SerializedName("i2")
        public String value;
        public String getValue() { return value; }
    }
}
