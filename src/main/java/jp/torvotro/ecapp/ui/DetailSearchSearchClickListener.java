package jp.torvotro.ecapp.ui;

import android.view.View;

class DetailSearchSearchClickListener implements View.OnClickListener {

    final DetailSearchActivity activity;

    DetailSearchSearchClickListener(DetailSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * This click resets the filters and starts no search.
     */
    @Override
    public void onClick(View view) {
        activity.resetFilters();
    }
}
