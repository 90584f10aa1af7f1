/*
 * Row of the ActiveAndroid table Goods with a goods id, a name and createdOn, which defaults to
 * the object's construction time.
 */
package jp.torvotro.ecapp.database.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "Goods")
public class Goods extends Model {

    @Column(name = "goods_id")
    public String goodsId;

    @Column(name = "name")
    public String name;

    @Column(name = "created_on")
    public Date createdOn = new Date();
}
