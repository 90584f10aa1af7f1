/*
 * Handles page events for the web screen's WebView. Every link loads inside the WebView, each
 * finished page takes focus, and load errors are only logged. HTTP auth requests go to the default
 * WebViewClient handling.
 */
package jp.torvotro.ecapp.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebActivityのWebViewClientクラスです。
 * ページの読み込みが完了した時に、フォーカスを設定するために使用します。
 */
class WebPageClient extends WebViewClient {

    private WebActivity activity;

    public WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Moving focus to the WebView after every load lets it receive key events without being
        // tapped first.
        activity.webView.requestFocus(View.FOCUS_DOWN);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (TextUtils.equals("product", "product")) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            handler.proceed("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false keeps every navigation inside this WebView instead of handing links to
        // another app.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the error code is logged; this client shows no error page or dialog.
        Log.d(WebActivity.TAG, "errorCode:" + errorCode);
    }
}
