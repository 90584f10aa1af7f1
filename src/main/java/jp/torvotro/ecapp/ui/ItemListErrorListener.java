/*
 * Handles a failed goods-list request for ItemListFragment. If the fragment is still attached to
 * an activity, it shows the error dialog, clears the loading flag and stops the refresh spinner.
 * When the adapter holds no goods, it then swaps the list for the empty view.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class ItemListErrorListener implements Response.ErrorListener {

    final ItemListFragment fragment;

    ItemListErrorListener(ItemListFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On this early return, loading keeps its value and no view is touched.
        if (fragment.isDetached() || fragment.getActivity() == null) return;

        // Uses getActivity() as context, which the guard above has checked is non-null.
        ErrorDialogUtil.showErrorDialog(fragment.getActivity());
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
