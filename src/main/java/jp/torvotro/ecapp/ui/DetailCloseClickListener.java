/*
 * Closes the detail screen when its close control is tapped, returning to the previous screen.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {

    private DetailActivity activity;

    public DetailCloseClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
