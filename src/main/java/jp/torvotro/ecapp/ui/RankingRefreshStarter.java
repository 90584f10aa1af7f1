/*
 * Runnable that shows the ranking fragment's pull-to-refresh spinner by calling
 * setRefreshing(true) when run.
 */
package jp.torvotro.ecapp.ui;

class RankingRefreshStarter implements Runnable {

    final RankingListFragment fragment;

    RankingRefreshStarter(RankingListFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
    }
}
