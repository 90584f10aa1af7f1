/*
 * Gson target for an event list reply: "total" gives a count and "list" the Event entries, which
 * is null when that key is absent.
 */
package jp.torvotro.ecapp.api.model.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventResponse implements Serializable {
    @SerializedName("total")
    public int total;
    public int getTotal() { return total; }

    @SerializedName("list")
    public ArrayList<Event> eventList;
    public ArrayList<Event> getEventList() {
        return eventList;
    }
}
