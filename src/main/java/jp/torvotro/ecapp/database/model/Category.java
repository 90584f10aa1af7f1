/*
 * Row of the ActiveAndroid table Category, holding a list of ids, a name, a list of parent ids and
 * an ItemType; a new instance gets its construction time as createdOn and both temp flags start
 * false.
 */
package jp.torvotro.ecapp.database.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.Date;

import jp.torvotro.ecapp.type.ItemType;

@Table(name = "Category")
public class Category extends Model {

    @Column(name = "ids")
    public ArrayList<String> ids;

    @Column(name = "name")
    public String name;

    @Column(name = "parent_ids")
    public ArrayList<String> parentIds;

    @Column(name = "type")
    public ItemType type;

    @Column(name = "created_on")
    public Date createdOn = new Date();

    @Column(name = "temp_add")
    public boolean tempAdd = false;

    @Column(name = "temp_delete")
    public boolean tempDelete = false;

}
