package jp.torvotro.ecapp.ui;

import android.view.View;
import android.widget.AdapterView;

import jp.torvotro.ecapp.api.model.shop.Shop;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ShopListFragment fragment;

    ShopItemClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Shop shop = (Shop) parent.getItemAtPosition(position);
        // When getActivity() is a ShopListActivity a tap opens shop results; in any other host the fragment
        // handles the selection itself.
        if (fragment.getActivity() instanceof ShopListActivity) {
            fragment.startActivity(ResultActivity.createShopIntent(fragment.getActivity(), shop.getShopInfo()));
        } else {
            fragment.onShopSelected(shop.getShopInfo());
        }
    }
}
