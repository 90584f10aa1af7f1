package jp.torvotro.ecapp.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one goods. Its own fields sit under "info", its images under "img" and its price
 * under "price"; the brand and category levels come as BrandCategory under the same keys as an
 * arrival notice (brand, series, category, category2, type), any of which may be null.
 */
public class Goods implements Serializable {

    @SerializedName("id")
    public String goodsId;
    public String getGoodsId() {
        return goodsId;
    }

    @SerializedName("info")
    public GoodsInfo goodsInfo;
    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    @SerializedName("img")
    public GoodsImg goodsImg;
    public GoodsImg getGoodsImg() {
        return goodsImg;
    }

    @SerializedName("price")
    public GoodsPrice goodsPrice;
    public GoodsPrice getGoodsPrice() {
        return goodsPrice;
    }

    // 在庫数
    @SerializedName("stock")
    public int goodsStock;
    public int getGoodsStock() {
        return goodsStock;
    }

    // 商品状態(HTML)
    @SerializedName("supp")
    public String goodsSupp;
    public String getGoodsSupp() {
        return goodsSupp;
    }

    @SerializedName("brand")
    public BrandCategory brand;
    public BrandCategory getBrand() {
        return brand;
    }

    @SerializedName("series")
    public BrandCategory series;
    public BrandCategory getSeries() {
        return series;
    }

    @SerializedName("category")
    public BrandCategory category;
    public BrandCategory getCategory() {
        return category;
    }

    @SerializedName("category2")
    public BrandCategory subCategory;
    public BrandCategory getSubCategory() {
        return subCategory;
    }

    @SerializedName("type")
    public BrandCategory type;
    public BrandCategory getType() {
        return type;
    }

    /**
     * Not sent by the API: RankingAdapter sets it on the header row of a ranking section, and a
     * non-empty label marks that row as a header.
     */
    public String label;
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Non-static inner class like GoodsPrice.GoodsPriceInfo.
     */
    public class GoodsInfo implements Serializable {

        // 商品名
        @SerializedName("i1")
        public String itemName;
        public String getItemName() { return itemName; }

        // ショップコード
        @SerializedName("i2")
        public String shopCode;
        public String getShopCode() { return shopCode; }

        // 商品名2(商品名の後ろに続けて表示する)
        @SerializedName("i3")
        public String itemName2;
        public String getItemName2() { return itemName2; }

        // 定価(0:定価なし)
        @SerializedName("i4")
        public int listPrice;
        public int getListPrice() { return listPrice; }

        // 備考(HTML)
        @SerializedName("i5")
        public String remarks;
        public String getRemarks() { return remarks; }

        // 性別
        @SerializedName("i6")
        public String genderType;
        public String getGenderType() { return genderType; }

        // 型番
        @SerializedName("i7")
        public String modelNumber;
        public String getModelNumber() { return modelNumber; }

        // 素材
        @SerializedName("i8")
        public String material;
        public String getMaterial() { return material; }

        // サイズ
        @SerializedName("i9")
        public String size;
        public String getSize() { return size; }

        // 付属品
        @SerializedName("i10")
        public String accessory;
        public String getAccessory() { return accessory; }

        // 状態ランク(N, S, A, B, C)
        @SerializedName("i11")
        public String stateRank;
        public String getStateRank() { return stateRank; }

        // 状態ランク名
        @SerializedName("i12")
        public String stateRankName;
        public String getStateRankName() { return stateRankName; }
    }
}
