/*
 * Filters the brand/category list as the user types in the search view; submitting a query adds
 * nothing to the view's default handling.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.SearchView;
import android.widget.Filter;

class BrandCategorySearchQueryListener implements SearchView.OnQueryTextListener {

    private BrandCategoryFragment fragment;
    private Filter filter;

    public BrandCategorySearchQueryListener(BrandCategoryFragment fragment, Filter filter) {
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
        // Returning false keeps the search view's own handling, while the narrowing of the list is
        // done by the given Filter.
        return false;
    }
}
