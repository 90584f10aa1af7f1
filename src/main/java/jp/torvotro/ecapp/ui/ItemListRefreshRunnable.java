/*
 * Shows the goods list's pull-to-refresh spinner whenever this Runnable runs.
 */
package jp.torvotro.ecapp.ui;

class ItemListRefreshRunnable implements Runnable {

    final ItemListFragment fragment;

    ItemListRefreshRunnable(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
    }
}
