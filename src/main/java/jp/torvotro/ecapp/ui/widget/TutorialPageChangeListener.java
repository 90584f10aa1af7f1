/*
 * Keeps a ViewCircleIndicator and an optional tutorial button in step with the selected ViewPager
 * page. On the last page the button becomes a close button.
 */
package jp.torvotro.ecapp.ui.widget;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import jp.torvotro.ecapp.R;

class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewCircleIndicator indicator;

    final Button button;

    TutorialPageChangeListener(ViewCircleIndicator indicator, Button button) {
        this.indicator = indicator;
        this.button = button;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // invalidate makes the indicator draw again with the newly stored position.
        indicator.currentPosition = position;
        indicator.invalidate();
        if (button != null) {
            // Example: with 4 pages, page 3 gets the close label and the second background, while
            // pages 0 to 2 get the next label and the first background.
            if (position == indicator.viewPager.getAdapter().getCount() - 1) {
                button.setText(R.string.close);
                button.setBackgroundResource(R.drawable.selector_btn_tutorial2);
            } else {
                button.setText(R.string.next);
                button.setBackgroundResource(R.drawable.selector_btn_tutorial);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
