package jp.torvotro.ecapp.ui;

import android.view.View;

class SearchViewClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchViewClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Expands the search view only when isIconified() is true.
        if (activity.searchView.isIconified())
            activity.searchView.setIconified(false);
    }
}
