/*
 * Extends ApiRequest with a JSON body: the body object is written with the shared Gson and sent as
 * UTF-8, while headers and response parsing stay as in ApiRequest.
 */
package jp.torvotro.ecapp.api;

import com.android.volley.Response;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * ApiRequest that also sends a body: the given object written as JSON with Gson.
 */
public class GsonRequest<T> extends ApiRequest<T> {

    private final Object body;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Object body, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, clazz, headers, listener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // The JSON is rebuilt on every call, and a null body is sent as the text null.
        return GSON.toJson(body).getBytes(Charset.forName("UTF-8"));
    }
}
