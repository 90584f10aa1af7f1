/*
 * Models one event entry from the API as a Gson target. "id" and "created_on" sit at the top
 * level, and the detail fields sit in the "info" object, mapped from keys "i1" to "i27". Every
 * detail field is a String, including those described as numeric, so callers must parse them
 * before comparing or branching. Events arrive in lists through EventResponse and EventResult.
 */
package jp.torvotro.ecapp.api.model.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Event implements Serializable {

    @SerializedName("id")
    public String id;
    public String getId() {
        return id;
    }

    @SerializedName("created_on")
    public String createdOn;
    public String getCreatedOn() {
        return createdOn;
    }

    @SerializedName("info")
    public EventInfo eventInfo;
    /**
     * Returns null when the JSON entry carries no "info" object, so check it before calling any
     * detail getter.
     */
    public EventInfo getEventInfo() {
        return eventInfo;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing Event object.
     */
    public class EventInfo implements Serializable {

        // イベントID
        @SerializedName("i1")
        public String eventCode;
        public String getEventCode() { return eventCode; }

        // 親カテゴリコード
        @SerializedName("i2")
        public String moleCode;
        public String getMoleCode() { return moleCode; }

        // カテゴリコード
        @SerializedName("i3")
        public String categoryCode;
        public String getCategoryCode() { return categoryCode; }


        // イベント名
        @SerializedName("i4")
        public String eventName;
        public String getEventName() { return eventName; }


        // 表示画像
        @SerializedName("i5")
        public String imageFile;
        public String getImageFile() { return imageFile; }


        // 表示画像2
        @SerializedName("i6")
        public String imageFile2;
        public String getImageFile2() { return imageFile2; }


        // イベント開始日時
        @SerializedName("i7")
        public String eventStartDate;
        public String getEventStartDate() { return eventStartDate; }


        // イベント終了日時
        @SerializedName("i8")
        public String eventEndDate;
        public String getEventEndDate() { return eventEndDate; }


        //表示順	数値
        @SerializedName("i9")
        public String eventOrder;
        /**
         * Held as text although numeric; sorting these strings puts "10" before "9", so parse to a
         * number before ordering.
         */
        public String getEventOrder() { return eventOrder; }

        // コメント
        @SerializedName("i10")
        public String comment;
        public String getComment() { return comment; }


        // フリースペース 1
        // パッケージ指定クラス(optional パッケージ(複数の場合は| で区切っていれるのみ)
        // セット パッケージ指定クラス(optional セット(複数の場合は| で区切っていれるのみ)
        @SerializedName("i11")
        public String freeSpace;
        /**
         * When the value lists several entries they are joined by "|". String.split takes a regex,
         * so split on "\\|" or Pattern.quote("|") to get them apart.
         */
        public String getFreeSpace() { return freeSpace; }


        // フリースペース 2
        @SerializedName("i12")
        public String freeSpace2;
        public String getFreeSpace2() { return freeSpace2; }


        // フリースペース 3
        @SerializedName("i13")
        public String freeSpace3;
        public String getFreeSpace3() { return freeSpace3; }


        // フリースペース 4
        @SerializedName("i14")
        public String freeSpace4;
        public String getFreeSpace4() { return freeSpace4; }


        // フリースペース 5
        @SerializedName("i15")
        public String freeSpace5;
        public String getFreeSpace5() { return freeSpace5; }


        // 表示タイプ
        // 0：一部分を表示する
        // 1：イベント内を表示する
        // 2：ss内で表示する	数値
        @SerializedName("i16")
        public String displayMode;
        /**
         * Expected values are "0", "1" or "2" as text, so compare them with equals rather than ==.
         * A missing key gives null, not "0".
         */
        public String getDisplayMode() { return displayMode; }


        // 絞込みオプション
        // 0：なし
        // 1：カテゴリコード1を表示
        // 2：カテゴリコード2を表示
        // 3：カテゴリコード3を表示	数値
        @SerializedName("i17")
        public String refineOption;
        /**
         * As with displayMode, a missing key yields null rather than the "0" no-refinement option,
         * so guard before parsing.
         */
        public String getRefineOption() { return refineOption; }


        // リンク
        @SerializedName("i18")
        public String link;
        public String getLink() { return link; }


        // お気に入りに表示しない	数値
        // （0：表示する（初期値）、1：表示しない）
        @SerializedName("i19")
        public String hideInFavorite;
        /**
         * Checking "1".equals(value) reads a null or absent value as shown, matching the default
         * of 0.
         */
        public String getHideInFavorite() { return hideInFavorite; }


        //画像小表示枚数	数値
        @SerializedName("i20")
        public String maxDisplayCount;
        public String getMaxDisplayCount() { return maxDisplayCount; }


        // 表示順（mole）	数値
        @SerializedName("i21")
        public String moleOrder;
        public String getMoleOrder() { return moleOrder; }


        // ランダムで表示させる
        // 0：通常表示
        // 1：ランダム表示	数値
        @SerializedName("i22")
        public String random;
        /**
         * Only "0" and "1" are described; Integer.parseInt throws NumberFormatException on null or
         * any other text.
         */
        public String getRandom() { return random; }


        // タイトル
        @SerializedName("i23")
        public String title;
        public String getTitle() { return title; }


        // meta(KeyWord)
        @SerializedName("i24")
        public String metaKeyWord;
        public String getMetaKeyWord() { return metaKeyWord; }


        // meta(Description)
        @SerializedName("i25")
        public String metaDescription;
        public String getMetaDescription() { return metaDescription; }


        // 属性
        // （0：スタッフ、1:Web）	数値
        @SerializedName("i26")
        public String attribute;
        public String getAttribute() { return attribute; }


        // 画像保存先
        // 0：共通保存先、1：個店保存先
        @SerializedName("i27")
        public String imagePath;
        public String getImagePath() { return imagePath; }
    }
}
