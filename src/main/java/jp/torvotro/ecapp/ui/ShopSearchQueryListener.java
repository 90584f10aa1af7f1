package jp.torvotro.ecapp.ui;

import android.widget.Filter;

import android.support.v7.widget.dj;

class ShopSearchQueryListener implements dj {
    final ShopListFragment fragment;
    final Filter filter;

    ShopSearchQueryListener(ShopListFragment fragment, Filter filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public boolean a(String query) {
        return false;
    }

    @Override
    public boolean b(String newText) {
        // Filters the shop list on every text change; submit adds nothing beyond that.
        filter.filter(newText);
        return false;
    }
}
