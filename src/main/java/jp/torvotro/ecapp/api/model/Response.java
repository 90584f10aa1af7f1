/*
 * Collects, as one Gson target, the fields that different API replies may carry: account data,
 * goods lists, brand and category trees and arrival notices. A reply fills only the keys it sends,
 * and the rest stay null, or 0 for the int fields, so callers must check the one they expect. It
 * is reached through Result, which holds it under the "response" key.
 */
package jp.torvotro.ecapp.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jp.torvotro.ecapp.api.model.notification.ArrivalNotice;

public class Response implements Serializable {
    @SerializedName("title")
    public String title;
    public String getTitle() {
        return title;
    }

    @SerializedName("os")
    public String os;
    public String getOs() {
        return os;
    }

    @SerializedName("arrival_notice")
    public ArrayList<ArrivalNotice> arrivalNotice;
    public ArrayList<ArrivalNotice> getArrivalNotice() {
        return arrivalNotice;
    }

    @SerializedName("arn")
    public String arn;
    public String getArn() {
        return arn;
    }

    @SerializedName("other_info")
    public OtherInfo otherInfo;
    public OtherInfo getOtherInfo() {
        return otherInfo;
    }
    /**
     * Holds the "allow_push" value nested under "other_info". It is separate from the top-level
     * allowPush field, and each is read from its own JSON location.
     */
    public class OtherInfo implements Serializable {

        @SerializedName("allow_push")
        public int allowPush;
        public int getAllowPush() {
            return allowPush;
        }
    }

    @SerializedName("allow_push")
    public int allowPush;
    public int getAllowPush() {
        return allowPush;
    }

    @SerializedName("member_id")
    public String memberId;
    public String getMemberId() {
        return memberId;
    }

    @SerializedName("total")
    public int total;
    /**
     * When a reply has no "total" key this reads 0, the same as an empty result.
     */
    public int getTotal() {
        return total;
    }

    @SerializedName("email")
    public String email;
    public String getEmail() {
        return email;
    }

    @SerializedName("access_token")
    public String accessToken;
    public String getAccessToken() {
        return accessToken;
    }

    @SerializedName("id")
    public String id;
    public String getId() {
        return id;
    }

    @SerializedName("list")
    public ArrayList<Goods> goodsList;
    public ArrayList<Goods> getGoodsList() {
        return goodsList;
    }

    @SerializedName("category_tree")
    public ArrayList<BrandCategory> categoryList;
    public ArrayList<BrandCategory> getCategoryList() {
        return categoryList;
    }

    @SerializedName("brand_tree")
    public ArrayList<BrandCategory> brandList;
    public ArrayList<BrandCategory> getBrandList() {
        return brandList;
    }

    @SerializedName("created_on")
    public String createdOn;
    public String getCreatedOn() {
        return createdOn;
    }
}
