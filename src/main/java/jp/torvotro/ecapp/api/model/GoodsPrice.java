/*
 * Models one price record read by Gson, whose @SerializedName keys map the short JSON names "i1"
 * to "i12", plus "is_sale" and "price_for_sort", onto public fields. The outer object only wraps
 * the "info" object, so callers reach every value through getGoodsPriceInfo() and then the inner
 * getters. That wrapper is null when the JSON has no "info" key.
 */
package jp.torvotro.ecapp.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsPrice implements Serializable {
    @SerializedName("info")
    public GoodsPriceInfo goodsPriceInfo;
    public GoodsPriceInfo getGoodsPriceInfo() {
        return goodsPriceInfo;
    }
    public class GoodsPriceInfo implements Serializable {

        // 商品管理コード
        @SerializedName("i1")
        public String itemManagerId;
        public String getItemManagerId() {
            return itemManagerId;
        }

        // ショップコード
        @SerializedName("i2")
        public String shopCode;
        public String getShopCode() { return shopCode; }

        // 会員ランク
        @SerializedName("i3")
        public String memberRank;
        public String getMemberRank() { return memberRank; }

        // 会員販売価格
        @SerializedName("i4")
        public int sellPrice;
        /**
         * Prices and points are int, so a key missing from the JSON leaves 0 rather than null,
         * which cannot be told apart from a real zero.
         */
        public int getSellPrice() { return sellPrice; }

        // 会員単価（税込)
        @SerializedName("i5")
        public int taxPrice;
        public int getTaxPrice() { return taxPrice; }

        // 付与ポイント数
        @SerializedName("i6")
        public int point;
        public int getPoint() { return point; }

        // セール期間開始日 YYYY/MM/DD
        @SerializedName("i7")
        public String saleStartDate;
        /**
         * Sale dates stay as text; comparing them as strings orders them correctly only while each
         * keeps the zero-padded YYYY/MM/DD layout.
         */
        public String getSaleStartDate() { return saleStartDate; }

        // セール期間終了日 YYYY/MM/DD
        @SerializedName("i8")
        public String saleEndDate;
        public String getSaleEndDate() { return saleEndDate; }

        // セール価格
        @SerializedName("i9")
        public int saleSellPrice;
        public int getSaleSellPrice() { return saleSellPrice; }

        // セール価格（税込）
        @SerializedName("i10")
        public int saleTaxPrice;
        public int getSaleTaxPrice() { return saleTaxPrice; }

        // セール付与数
        @SerializedName("i11")
        public int salePoint;
        public int getSalePoint() { return salePoint; }

        @SerializedName("i12")
        public String saleName;
        public String getSaleName() { return saleName; }

        // OFF（0:セール無効）
        @SerializedName("is_sale")
        public int isSale;
        /**
         * A missing "is_sale" key also yields 0, so it reads as sale off.
         */
        public int getIsSale() { return isSale; }

        @SerializedName("price_for_sort")
        public int priceForSort;
        public int getPriceForSort() { return priceForSort; }
    }
}
