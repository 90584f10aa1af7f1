/*
 * Query listener for the search screen. Submitting only clears the SearchView's focus and returns
 * false, so SearchView's default submit action still runs; text changes are consumed and ignored.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
