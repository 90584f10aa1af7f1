/*
 * Click handler that starts whatever intent DetailSearchActivity.buildResultIntent returns, from
 * that activity.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class DetailSearchStartClickListener implements View.OnClickListener {

    final DetailSearchActivity activity;

    DetailSearchStartClickListener(DetailSearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        activity.startActivity(activity.buildResultIntent());
    }
}
