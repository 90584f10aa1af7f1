/*
 * Sets the detail toolbar's title from the brand of the activity's current goods whenever it runs.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

/**
 * アクションバータイトル更新
 */
class ToolbarTitleRunnable implements Runnable {
    final DetailActivity activity;
    final Toolbar toolbar;

    ToolbarTitleRunnable(final DetailActivity activity, final Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        if (activity.goods.getBrand() != null &&
                !TextUtils.isEmpty(activity.goods.getBrand().getName())) {
            toolbar.setTitle(activity.goods.getBrand().getName());
        } else {
            // When the brand is null or its name is null or empty, the empty title replaces any
            // title set earlier.
            toolbar.setTitle("");
        }
    }
}
