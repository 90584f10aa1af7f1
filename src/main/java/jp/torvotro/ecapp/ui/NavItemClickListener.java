package jp.torvotro.ecapp.ui;

import android.view.View;

class NavItemClickListener implements View.OnClickListener {

    private BaseActivity activity;
    private int itemId;

    public NavItemClickListener(BaseActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        // The item id is fixed per instance, so each button needs its own listener.
        activity.onNavItemSelected(itemId);
    }
}
