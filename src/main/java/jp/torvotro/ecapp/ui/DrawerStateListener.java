/*
 * Forwards navigation drawer events to the activity. Slide offsets go to onDrawerSlide, and
 * opening, closing and state changes become onNavStateChanged calls with an open flag and a motion
 * flag.
 */
package jp.torvotro.ecapp.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {

    private BaseActivity activity;

    public DrawerStateListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Drawerがスライドした時のコールバックです。
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        activity.onDrawerSlide(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Reported as open with the motion flag cleared; onDrawerClosed reports the closed counterpart.
        activity.onNavStateChanged(true, false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.onNavStateChanged(false, false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // The motion flag is true while the drawer is being dragged or is settling, and false once
        // it is idle; the open flag comes from the activity, not from the event.
        activity.onNavStateChanged(activity.isDrawerOpen(), newState != DrawerLayout.STATE_IDLE);
    }
}
