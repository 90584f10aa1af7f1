/*
 * Handles a failed network request from the detail screen by showing the shared error dialog on
 * that activity, without inspecting the error.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

/**
 * 通信エラー時のリスナー
 */
class DetailErrorListener implements Response.ErrorListener {
    final DetailActivity activity;

    DetailErrorListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        ErrorDialogUtil.showErrorDialog(activity);
    }
}
