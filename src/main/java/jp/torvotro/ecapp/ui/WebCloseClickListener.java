/*
 * Closes the web screen when its × button is tapped, ending the activity instead of going back
 * through the page history.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

/**
 * ×ボタンのクリックリスナクラスです。
 */
class WebCloseClickListener implements View.OnClickListener {

    private WebActivity activity;

    public WebCloseClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
