/*
 * A click listener that expands an iconified SearchView when the view it is set on is tapped. The
 * fragment reference is stored but never read here.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.SearchView;
import android.view.View;

class BrandCategorySearchViewClickListener implements View.OnClickListener {

    private BrandCategoryFragment fragment;
    private SearchView searchView;

    public BrandCategorySearchViewClickListener(BrandCategoryFragment fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // A tap on a field that is already expanded does nothing.
        if (searchView.isIconified()) {
            // setIconified(false) expands the search field; it is called only while isIconified() returns
            // true.
            searchView.setIconified(false);
        }
    }
}
