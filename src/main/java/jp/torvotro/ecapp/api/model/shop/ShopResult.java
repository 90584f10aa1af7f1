package jp.torvotro.ecapp.api.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Same shape as Result, but the "response" object carries a shop list.
 */
public class ShopResult implements Serializable {
    @SerializedName("response")
    public ShopResponse response;
    public ShopResponse getResponse() {
        return response;
    }

    /**
     * Inner class: each instance holds a reference to its enclosing ShopResult.
     */
    public class ShopResponse implements Serializable {
        @SerializedName("list")
        public ArrayList<Shop> shopList;
        public ArrayList<Shop> getShopList() {
            return shopList;
        }
    }
}
