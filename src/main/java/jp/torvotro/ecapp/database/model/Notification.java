/*
 * Row of the ActiveAndroid table Notification that pairs a list of ids with a name for each of the
 * category, second category, type, brand and series levels. Each list starts as a new empty
 * ArrayList and each name as an empty string, so none of these fields is null on a freshly built
 * instance; createdOn takes the construction time and both temp flags start false.
 */
package jp.torvotro.ecapp.database.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.Date;

@Table(name = "Notification")
public class Notification extends Model {

    @Column(name = "category_ids")
    public ArrayList<String> categoryIds = new ArrayList<String>();

    @Column(name = "category_name")
    public String categoryName = "";

    @Column(name = "category2_ids")
    public ArrayList<String> category2Ids = new ArrayList<String>();

    @Column(name = "category2_name")
    public String category2Name = "";

    @Column(name = "type_ids")
    public ArrayList<String> typeIds = new ArrayList<String>();

    @Column(name = "type_name")
    public String typeName = "";

    @Column(name = "brand_ids")
    public ArrayList<String> brandIds = new ArrayList<String>();

    @Column(name = "brand_name")
    public String brandName = "";

    @Column(name = "series_ids")
    public ArrayList<String> seriesIds = new ArrayList<String>();

    @Column(name = "series_name")
    public String seriesName = "";

    @Column(name = "created_on")
    public Date createdOn = new Date();

    @Column(name = "temp_add")
    public boolean tempAdd = false;

    @Column(name = "temp_delete")
    public boolean tempDelete = false;

}
