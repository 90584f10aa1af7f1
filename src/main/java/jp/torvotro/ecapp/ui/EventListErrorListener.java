/*
 * Volley error handler for loading an event page. It shows the error dialog, clears the fragment's
 * loading flag and spinner, and switches to the empty view when no events are loaded.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class EventListErrorListener implements com.android.volley.Response.ErrorListener {

    final EventListFragment fragment;

    EventListErrorListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {

        // A detached fragment, or one with no activity, has no context or views to update, so the
        // error is dropped here.
        if(fragment.isDetached() || fragment.getActivity() == null){
            return;
        }

        ErrorDialogUtil.showErrorDialog(fragment.getActivity());
        fragment.loading = false;
        if(fragment.swipeRefresh.isRefreshing()){
            fragment.swipeRefresh.setRefreshing(false);
        }

        // Events that are already shown stay visible after a failed page; the empty view appears
        // only when there are none.
        if (fragment.adapter.getItemCount() <= 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

}
