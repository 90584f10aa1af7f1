package jp.torvotro.ecapp.ui;

import android.support.v7.widget.SearchView;
import android.view.View;

class ShopSearchViewClickListener implements View.OnClickListener {
    final ShopListFragment fragment;
    final SearchView searchView;

    ShopSearchViewClickListener(ShopListFragment fragment, SearchView view) {
        this.fragment = fragment;
        searchView = view;
    }

    @Override
    public void onClick(View v) {
        // As on the search screen, expands the view only when isIconified() is true.
        if (searchView.isIconified())
            searchView.setIconified(false);
    }
}
