package jp.torvotro.ecapp.ui;

import android.support.v7.widget.dj;
import android.widget.Filter;

class SearchQueryListener2 implements dj {

    private BrandCategoryFragment fragment;
    private Filter filter;

    public SearchQueryListener2(BrandCategoryFragment fragment, Filter filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public boolean a(String query) {
        return false;
    }

    @Override
    public boolean b(String newText) {
        // Each newText goes straight to the filter, and false is returned so it is not consumed
        // here.
        filter.filter(newText);
        return false;
    }
}
