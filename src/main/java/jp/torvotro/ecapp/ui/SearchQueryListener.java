package jp.torvotro.ecapp.ui;

import android.support.v7.widget.dj;

class SearchQueryListener implements dj {
    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(String query) {
        // On submit only focus is dropped; text changes are reported as handled and ignored.
        activity.searchView.clearFocus();
        return false;
    }

    @Override
    public boolean b(String newText) {
        return true;
    }
}
