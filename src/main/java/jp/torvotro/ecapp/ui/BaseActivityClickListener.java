package jp.torvotro.ecapp.ui;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {

    private BaseActivity activity;
    private int option;

    public BaseActivityClickListener(BaseActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // The option is fixed per instance, so each button needs its own listener.
        activity.onNavItemSelected(option);
    }
}
