/*
 * Stops the detail screen's WebView from following links itself. Instead, it hands each non-empty
 * URL to whatever app handles ACTION_VIEW.
 */
package jp.torvotro.ecapp.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

    final DetailActivity activity;

    DetailWebViewClient(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // WebView内では開かずに、外部アプリで閲覧させる
        boolean handled;

        // TextUtils.isEmpty is true for both null and "", and in that case the false return lets
        // the WebView load as usual.
        if (!TextUtils.isEmpty(url)) {
            // 外部アプリで閲覧
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No app opens this link: it is dropped.
            }
            // True is returned even when no app took the link, so the WebView stays on its current
            // page either way.
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
