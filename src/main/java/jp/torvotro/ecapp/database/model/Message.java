package jp.torvotro.ecapp.database.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * Received push message. option holds the message url, or its dest_view when it has no url.
 * createdOn is stamped when the object is built.
 */
@Table(name = "Message")
public class Message extends Model {

    @Column(name = "text")
    public String text;

    @Column(name = "option")
    public String option;

    @Column(name = "created_on")
    public Date createdOn = new Date();

    /**
     * The message list shows each message by its text.
     */
    @Override
    public String toString() {
        return text;
    }
}
