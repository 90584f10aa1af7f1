package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class EventListErrorListener implements com.android.volley.x {

    final EventListFragment fragment;

    EventListErrorListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.android.volley.ad volleyError) {

        // Same early return as the success path. Loading stays set.
        if(fragment.s() || fragment.m() == null){
            return;
        }

        ErrorDialogUtil.showError(fragment.m());
        fragment.loading = false;
        if(fragment.swipeRefresh.a()){
            fragment.swipeRefresh.setRefreshing(false);
        }

        // Only an empty adapter swaps the list for the empty view. Items already loaded stay shown
        // after a failure.
        if (fragment.adapter.a() <= 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

}
