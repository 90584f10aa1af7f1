/*
 * Plain holder pairing a section label with its goods list, filled through setters rather than
 * JSON keys; getGoodsList returns the stored list itself.
 */
package jp.torvotro.ecapp.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Ranking implements Serializable {
    private ArrayList<Goods> mGoodsList;
    private String mSection;

    public ArrayList<Goods> getGoodsList() {
        return mGoodsList;
    }

    public String getSection() {
        return mSection;
    }

    public void setGoodsList(ArrayList<Goods> goods) {
        this.mGoodsList = goods;
    }

    public void setSection(String section) {
        this.mSection = section;
    }
}
