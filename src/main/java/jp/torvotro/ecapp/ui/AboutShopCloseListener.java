/*
 * Click handler that closes the given AboutShopActivity by calling its finish() when the bound
 * view is clicked.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class AboutShopCloseListener implements View.OnClickListener {

    final AboutShopActivity activity;

    AboutShopCloseListener(AboutShopActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
