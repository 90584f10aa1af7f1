/*
 * Opens DetailSearchActivity from the search screen with a bare intent, so, unlike the result
 * screen's button, it passes no extras.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;

class SearchDetailClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchDetailClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DetailSearchActivity.class));
    }
}
