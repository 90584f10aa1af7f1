package jp.torvotro.ecapp.ui;

import android.view.View;

import java.util.List;

import com.android.volley.Response;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.api.model.Result;

/**
 * Handles a Result for ItemListFragment, appending its goods to the list and ending the loading
 * state.
 */
class ItemListLoadListener implements Response.Listener<Result> {

    final ItemListFragment fragment;

    ItemListLoadListener(ItemListFragment f) {
        fragment = f;
    }

    @Override
    public void onResponse(Result response) {
        // Returns before touching any field or view when isDetached() is true or getActivity() is null.
        if (fragment.isDetached() || fragment.getActivity() == null) return;

        if (response != null) {
            // totalCount takes the server total rather than the count received: a total of 120
            // with 20 goods returned sets totalCount to 120.
            fragment.totalCount = response.getResponse().getTotal();
            if (fragment.headerTotal != null && fragment.headerTotal.getVisibility() == View.VISIBLE) {
                fragment.headerTotal.setText(fragment.getString(R.string.total, response.getResponse().getTotal()));
            }
            List<Goods> goods = response.getResponse().getGoodsList();
            // An empty page leaves pageNumber unchanged.
            if (!goods.isEmpty()) {
                fragment.goodsList.addAll(goods);
                fragment.adapter.appendGoods(goods);
                fragment.pageNumber++;
            }
        }
        // This reset runs even for a null response.
        fragment.loading = false;
        if (fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        if (fragment.adapter.getItemCount() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
