/*
 * Back arrow handler for the settings screen that sends a tap through onBackPressed, the same path
 * as the hardware back key.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
