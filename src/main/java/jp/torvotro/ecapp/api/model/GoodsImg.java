package jp.torvotro.ecapp.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a goods' images; the image URLs sit under the JSON key "info".
 */
public class GoodsImg implements Serializable {
    @SerializedName("info")
    public GoodsImgInfo goodsImgInfo;
    public GoodsImgInfo getGoodsImgInfo() {
        return goodsImgInfo;
    }

    /**
     * Non-static inner class like GoodsPrice.GoodsPriceInfo. Every value is a full image URL, or
     * null when the goods has no such image.
     */
    public class GoodsImgInfo implements Serializable {

        // 一覧用画像(小)
        @SerializedName("i1")
        public String imageFileS;
        public String getImageFileS() { return imageFileS; }

        // 詳細画像1
        @SerializedName("i2")
        public String imageFile1;
        public String getImageFile1() { return imageFile1; }

        // 詳細画像2
        @SerializedName("i3")
        public String imageFile2;
        public String getImageFile2() { return imageFile2; }

        // 詳細画像3
        @SerializedName("i4")
        public String imageFile3;
        public String getImageFile3() { return imageFile3; }

        // 詳細画像4
        @SerializedName("i5")
        public String imageFile4;
        public String getImageFile4() { return imageFile4; }

        // 詳細画像5
        @SerializedName("i6")
        public String imageFile5;
        public String getImageFile5() { return imageFile5; }
    }
}
