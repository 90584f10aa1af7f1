/*
 * Enables pull-to-refresh only while the app bar is fully expanded. An offset of 0 turns the
 * SwipeRefreshLayout on, and any nonzero offset, such as -40 while collapsing, turns it off.
 */
package jp.torvotro.ecapp.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final MainActivity activity;
    final SwipeRefreshLayout refreshLayout;

    AppBarOffsetListener(MainActivity a, SwipeRefreshLayout r) {
        activity = a;
        refreshLayout = r;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        refreshLayout.setEnabled(verticalOffset == 0);
    }
}
