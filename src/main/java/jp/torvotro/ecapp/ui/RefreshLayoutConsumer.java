/*
 * Single-method callback; each implementation decides what to do with the layout handed to
 * acceptRefreshLayout.
 */
package jp.torvotro.ecapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayoutを受け取るコールバック。
 */
public interface RefreshLayoutConsumer {

    void acceptRefreshLayout(SwipeRefreshLayout layout);
}
