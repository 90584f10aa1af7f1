/*
 * Back button for the shop list opened from search: a tap finishes that activity directly instead
 * of going through onBackPressed.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class ShopListBackClickListener implements View.OnClickListener {
    final ShopListActivityForSearch activity;

    ShopListBackClickListener(ShopListActivityForSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
