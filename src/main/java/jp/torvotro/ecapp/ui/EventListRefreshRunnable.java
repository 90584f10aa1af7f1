/*
 * Shows the event list's pull-to-refresh spinner whenever this Runnable runs.
 */
package jp.torvotro.ecapp.ui;

class EventListRefreshRunnable implements Runnable {

    final EventListFragment fragment;

    EventListRefreshRunnable(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(true);
    }
}
