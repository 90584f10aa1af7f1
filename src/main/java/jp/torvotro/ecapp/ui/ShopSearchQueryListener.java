/*
 * Filters the shop list as the user types by passing each new query text to the given Filter. Both
 * callbacks return false, so submitting keeps the SearchView's default behaviour.
 */
package jp.torvotro.ecapp.ui;

import android.widget.Filter;

import android.support.v7.widget.SearchView;

class ShopSearchQueryListener implements SearchView.OnQueryTextListener {
    final ShopListFragment fragment;
    final Filter filter;

    ShopSearchQueryListener(ShopListFragment fragment, Filter filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter.filter(newText);
        return false;
    }
}
