/*
 * Runnable, held with a SearchActivity, that sets the given Toolbar's title to the empty string
 * each time it runs.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.Toolbar;

class ClearToolbarTitleTask implements Runnable {
    final SearchActivity activity;
    final Toolbar toolbar;

    ClearToolbarTitleTask(SearchActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        toolbar.setTitle("");
    }
}
