/*
 * Opens the activity's navigation drawer from the start edge, which is the left edge in
 * left-to-right layouts and the right edge in right-to-left ones.
 */
package jp.torvotro.ecapp.ui;

import android.view.Gravity;
import android.view.View;

/**
 * Drawerを開くボタンのクリックリスナクラスです。
 */
class DrawerOpenClickListener implements View.OnClickListener {

    private BaseActivity activity;

    public DrawerOpenClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
