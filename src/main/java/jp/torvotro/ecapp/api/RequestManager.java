package jp.torvotro.ecapp.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * アプリで一つの Volley RequestQueue を持つ. Requests are queued under a tag, and every pending
 * request of a tag can be cancelled at once.
 */
public class RequestManager {

    private static RequestManager instance;

    private final RequestQueue requestQueue;

    private RequestManager(Context context) {
        // The application context keeps the queue from holding on to an Activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    // タグを付けてキューに追加する
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    // タグの付いた未完了のリクエストをすべて取り消す
    public void cancelPendingRequests(String tag) {
        requestQueue.cancelAll(tag);
    }
}
