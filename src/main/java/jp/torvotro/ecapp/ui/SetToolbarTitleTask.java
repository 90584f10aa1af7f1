/*
 * Runnable, held with an AboutShopActivity, that sets the toolbar title from the string resource
 * id stored under ARG_TITLE in the given arguments; getInt yields 0 when that key is absent.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

class SetToolbarTitleTask implements Runnable {
    final AboutShopActivity activity;
    final Toolbar toolbar;
    final Bundle args;

    SetToolbarTitleTask(AboutShopActivity activity, Toolbar toolbar, Bundle args) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.args = args;
    }

    @Override
    public void run() {
        toolbar.setTitle(args.getInt("ARG_TITLE"));
    }
}
