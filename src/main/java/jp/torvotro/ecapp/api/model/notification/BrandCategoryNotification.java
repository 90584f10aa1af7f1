/*
 * Holds one notice group: the "ids" list of strings and a "name". setIdList stores the given list
 * reference itself, so later edits to that list show through the getter.
 */
package jp.torvotro.ecapp.api.model.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandCategoryNotification implements Serializable {
    @SerializedName("ids")
    public ArrayList<String> idList;
    public ArrayList<String> getIdList() {
        return idList;
    }
    public void setIdList(ArrayList<String> idList) {
        this.idList = idList;
    }

    @SerializedName("name")
    public String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
