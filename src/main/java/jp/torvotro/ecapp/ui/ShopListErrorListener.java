/*
 * Volley error callback for the shop list request. It only shows the shared error dialog on the
 * fragment's activity and resets no loading or view state.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class ShopListErrorListener implements Response.ErrorListener {
    final ShopListFragment fragment;

    ShopListErrorListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorDialogUtil.showErrorDialog(fragment.getActivity());
    }
}
