/*
 * Callback through which a SwipeRefreshLayout is handed to the implementer.
 */
package jp.torvotro.ecapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;

public interface RefreshLayoutCallback {

    void applyRefreshLayout(SwipeRefreshLayout refreshLayout);
}
