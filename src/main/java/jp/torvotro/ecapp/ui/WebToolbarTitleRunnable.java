/*
 * Sets a toolbar's title from a string resource id when run. Because it is a Runnable, it can be
 * posted to a view or handler instead of running at once.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.Toolbar;

/**
 * Toolbarのタイトル設定処理です。
 */
class WebToolbarTitleRunnable implements Runnable {

    private WebActivity activity;
    private Toolbar toolbar;
    private int titleResId;

    public WebToolbarTitleRunnable(WebActivity activity, Toolbar toolbar, int titleResId) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.titleResId = titleResId;
    }

    @Override
    public void run() {
        toolbar.setTitle(titleResId);
    }
}
