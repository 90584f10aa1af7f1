package jp.torvotro.ecapp.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 戻るボタンを押した時の処理です。
 */
class WebBackKeyListener implements View.OnKeyListener {

    private WebActivity activity;

    public WebBackKeyListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is consumed only while history exists; at the first page false is returned so
        // default back handling can close the screen. Only the key-down goes back a page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            handled = true;
        }
        return handled;
    }
}
