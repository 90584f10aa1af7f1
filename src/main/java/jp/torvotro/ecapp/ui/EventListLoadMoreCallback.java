/*
 * Receives the event list's SwipeRefreshLayout on every scroll event from EventListScrollListener.
 */
package jp.torvotro.ecapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;

public interface EventListLoadMoreCallback {

    public void onNeedMore(SwipeRefreshLayout layout);
}
