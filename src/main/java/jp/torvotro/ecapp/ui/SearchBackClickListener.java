/*
 * Back navigation handler for the search screen: a tap takes the same path as the system back key
 * by calling onBackPressed.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
