/*
 * Runnable that blanks the given toolbar's title by setting it to an empty string when run.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.Toolbar;

class ToolbarTitleReset implements Runnable {

    final MainActivity activity;
    final Toolbar toolbar;

    ToolbarTitleReset(MainActivity a, Toolbar t) {
        activity = a;
        toolbar = t;
    }

    @Override
    public void run() {
        toolbar.setTitle("");
    }
}
