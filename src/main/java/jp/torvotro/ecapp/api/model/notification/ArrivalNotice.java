/*
 * Groups arrival-notice settings under five keys, "brand", "category", "category2", "series" and
 * "type", each a BrandCategoryNotification of ids and a name. Gson fills them from JSON and the
 * setters let code replace a group. Any key absent from the JSON stays null.
 */
package jp.torvotro.ecapp.api.model.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrivalNotice implements Serializable {
    @SerializedName("brand")
    public BrandCategoryNotification brand;
    public BrandCategoryNotification getBrand() {
        return brand;
    }
    public void setBrand(BrandCategoryNotification brand) {
        this.brand = brand;
    }


    @SerializedName("category")
    public BrandCategoryNotification category;
    public BrandCategoryNotification getCategory() {
        return category;
    }
    public void setCategory(BrandCategoryNotification category) {
        this.category = category;
    }

    @SerializedName("category2")
    public BrandCategoryNotification subCategory;
    /**
     * Read from the "category2" key. The annotation, not the field name subCategory, decides the
     * JSON name.
     */
    public BrandCategoryNotification getSubCategory() {
        return subCategory;
    }
    public void setSubCategory(BrandCategoryNotification subCategory) {
        this.subCategory = subCategory;
    }

    @SerializedName("series")
    public BrandCategoryNotification series;
    public BrandCategoryNotification getSeries() {
        return series;
    }
    public void setSeries(BrandCategoryNotification series) {
        this.series = series;
    }

    @SerializedName("type")
    public BrandCategoryNotification type;
    public BrandCategoryNotification getType() {
        return type;
    }
    public void setType(BrandCategoryNotification type) {
        this.type = type;
    }
}
