package jp.torvotro.ecapp.ui;

import android.view.View;

import com.android.volley.ad;
import com.android.volley.x;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

/**
 * Error path for the same load. It shows the dialog, then resets the loading and empty-view state
 * the same way as the success path.
 */
class ItemListErrorListener implements x {

    final ItemListFragment fragment;

    ItemListErrorListener(ItemListFragment f) {
        fragment = f;
    }

    @Override
    public void a(ad error) {
        if (fragment.s() || fragment.m() == null) return;

        // Uses m() as context, which the guard above has checked is non-null.
        ErrorDialogUtil.showError(fragment.m());
        fragment.loading = false;
        if (fragment.swipeRefreshLayout.a()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        if (fragment.adapter.a() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
