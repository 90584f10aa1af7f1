/*
 * Volley error callback for a ranking request. While the fragment is still attached to an
 * activity, it shows the error dialog, clears the fragment's isLoading flag and stops the refresh
 * spinner. If the adapter then holds no rows, it swaps the list for the empty view.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class RankingErrorListener implements Response.ErrorListener {
    final RankingListFragment fragment;

    RankingErrorListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!fragment.isDetached() && fragment.getActivity() != null) {
            ErrorDialogUtil.showErrorDialog(fragment.getActivity());

            fragment.isLoading = false;
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
            if (fragment.adapter.getItemCount() <= 0) {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
