/*
 * Builds Volley requests that send a fixed header map and turn the response body into an object of
 * a given class using one shared Gson. Callers build the headers with getDefaultHeaders or
 * authHeaders, and authHeaders adds the stored member access token when there is one. Volley reads
 * the headers through getHeaders and parses the body in parseNetworkResponse on a worker thread.
 * deliverResponse then hands the parsed object to the success listener, while a failed parse
 * becomes a ParseError for the error listener.
 */
package jp.torvotro.ecapp.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import jp.torvotro.ecapp.util.AppPrefs;

/**
 * Volley request whose JSON response is parsed with Gson into an object of the given class, sent
 * with the given headers.
 */
public class ApiRequest<T> extends Request<T> {

    /**
     * One Gson instance is shared by every request, and GsonRequest also uses it to write request
     * bodies.
     */
    static final Gson GSON = new Gson();

    // アクセストークンを送るヘッダ
    private static final String HEADER_ACCESS_TOKEN = "X-Access-Token";

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    /**
     * The header map is kept as given, not copied, and getHeaders returns this same map.
     */
    public ApiRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    /**
     * 共通ヘッダ(JSONを受け取る).
     */
    public static Map<String, String> getDefaultHeaders() {
        // Each call builds a new map, so authHeaders can add to it without touching the headers of
        // other requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * 共通ヘッダに、保存済みの会員アクセストークンを加えたもの. Without a stored token the header
     * is left out.
     */
    public static Map<String, String> authHeaders(Context context) {
        Map<String, String> headers = getDefaultHeaders();
        String accessToken = AppPrefs.getAccessToken(context);
        // isEmpty treats null and "" alike, so a user with no stored token sends only the Accept
        // header.
        if (!TextUtils.isEmpty(accessToken)) {
            headers.put(HEADER_ACCESS_TOKEN, accessToken);
        }
        return headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, with UTF-8 used when none
            // is named.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The cache entry is built from the response headers, which lets Volley's cache store
            // the result.
            return Response.success(GSON.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both caught exceptions become a ParseError, so the caller sees the failure through
            // the error listener instead of a thrown exception.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on the main thread.
        listener.onResponse(response);
    }
}
