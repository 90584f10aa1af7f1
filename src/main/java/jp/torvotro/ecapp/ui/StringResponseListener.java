/*
 * Completes a string request from the detail screen without acting on the response body, because
 * onResponse is empty.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

/**
 * 文字列レスポンスのリスナー
 *
 * 受け取っても何もしない
 */
class StringResponseListener implements Response.Listener<String> {
    final DetailActivity activity;

    StringResponseListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
    }
}
