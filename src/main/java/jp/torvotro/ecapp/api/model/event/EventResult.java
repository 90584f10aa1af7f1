/*
 * Top-level Gson target whose "response" key holds the EventResponse with the event list.
 */
package jp.torvotro.ecapp.api.model.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventResult implements Serializable {
    @SerializedName("response")
    public EventResponse response;
    public EventResponse getResponse() {
        return response;
    }
}
