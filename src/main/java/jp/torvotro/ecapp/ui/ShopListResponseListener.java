/*
 * Volley success callback that appends the returned shops to the fragment's adapter and redraws
 * it. Items already in the adapter stay, and a null response leaves the adapter unchanged.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.shop.ShopResult;

class ShopListResponseListener implements Response.Listener<ShopResult> {
    final ShopListFragment fragment;

    ShopListResponseListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ShopResult response) {
        if (response != null) {
            fragment.adapter.addAll(response.getResponse().getShopList());
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
