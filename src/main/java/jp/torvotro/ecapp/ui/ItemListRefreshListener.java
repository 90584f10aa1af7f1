package jp.torvotro.ecapp.ui;

import android.view.View;

class ItemListRefreshListener implements android.support.v4.widget.bu {

    final ItemListFragment fragment;

    ItemListRefreshListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        // Clears the adapter and goodsList together and resets to page 1, so the reload starts
        // clean.
        fragment.adapter.clearGoods();
        fragment.goodsList.clear();

        fragment.pageNumber = 1;

        fragment.loadGoods();
    }
}
