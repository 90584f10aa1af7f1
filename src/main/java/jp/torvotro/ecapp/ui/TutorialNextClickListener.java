/*
 * Next button for the tutorial pager. On any page but the last it moves one page forward. On the
 * last page it ends the tutorial by finishing the activity, and when AppPrefs reports a new user
 * it first sends a tracking event and opens notification settings.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import it.partytrack.sdk.Track;
import jp.torvotro.ecapp.util.AppPrefs;

class TutorialNextClickListener implements View.OnClickListener {
    final TutorialActivity activity;
    final ViewPager pager;
    final TutorialPagerAdapter adapter;

    TutorialNextClickListener(TutorialActivity activity, ViewPager pager, TutorialPagerAdapter adapter) {
        this.activity = activity;
        this.pager = pager;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = pager.getCurrentItem();
        // With a count of 4, pages 0 to 2 advance and page 3 ends the tutorial.
        if (position == adapter.getCount() - 1) {
            // 最後ページなのでチュートリアル終了
            if (AppPrefs.isNewUser(activity)) {
                Track.event(32044);
                activity.startActivity(new Intent(activity, NotificationSettingsActivity.class));
                activity.finish();
            } else {
                activity.finish();
            }
        } else {
            pager.setCurrentItem(++position);
        }
    }
}
