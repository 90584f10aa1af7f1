/*
 * Top-level Gson target whose "response" key holds the shared Response model.
 */
package jp.torvotro.ecapp.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result implements Serializable {
    @SerializedName("response")
    public Response response;
    public Response getResponse() {
        return response;
    }
}
