package jp.torvotro.ecapp.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one node of the brand or category tree. type is one of the ItemType texts
 * ("brand", "category", "category2", "series", "type"); children holds the next level, or is
 * null at a leaf.
 */
public class BrandCategory implements Serializable {
    @SerializedName("ids")
    public ArrayList<String> idList;
    public ArrayList<String> getIdList() {
        return idList;
    }

    @SerializedName("name")
    public String name;
    public String getName() {
        return name;
    }

    @SerializedName("type")
    public String type;
    public String getType() {
        return type;
    }

    @SerializedName("children")
    public ArrayList<BrandCategory> brandCategoryList;
    public ArrayList<BrandCategory> getBrandCategoryList() {
        return brandCategoryList;
    }

    /**
     * The lists show each node by its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
