/*
 * Pull-to-refresh handler for the goods list. It shows the list, clears the adapter and the
 * fragment's goodsList, resets pageNumber to 1 and loads again.
 */
package jp.torvotro.ecapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class ItemListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ItemListFragment fragment;

    ItemListRefreshListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.adapter.clear();
        fragment.goodsList.clear();

        fragment.pageNumber = 1;

        fragment.loadGoods();
    }
}
