/*
 * Click handler that clears the detail search filters by calling
 * DetailSearchActivity.resetFilters.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class DetailSearchResetClickListener implements View.OnClickListener {

    final DetailSearchActivity activity;

    DetailSearchResetClickListener(DetailSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetFilters();
    }
}
