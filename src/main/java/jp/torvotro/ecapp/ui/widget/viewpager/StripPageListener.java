package jp.torvotro.ecapp.ui.widget.viewpager;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;

/**
 * PagerIconStrip用リスナ
 * Moves the strip's icons with the pager's scrolling, rebinds them when a page is selected, the
 * data changes or the adapter is swapped, and keeps the title strip on the current page.
 */
class StripPageListener extends DataSetObserver
        implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    final PagerIconStrip strip;

    private int scrollState;

    StripPageListener(PagerIconStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Past half way the next page counts as the current one, as in the strip's own drag.
        if (positionOffset > 0.5f) {
            position++;
        }
        strip.layoutIcons(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        // While scrolling, onPageScrolled moves the icons; a jump without scrolling rebinds here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            rebind(position);
        }
        strip.titleStrip.updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onChanged() {
        final int position = strip.viewPager.getCurrentItem();
        rebind(position);
        strip.titleStrip.updateTitle(position);
    }

    @Override
    public void onAdapterChanged(android.support.v4.view.ViewPager viewPager,
                                 PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        strip.swapAdapter((IconPagerAdapter) oldAdapter, (IconPagerAdapter) newAdapter);
        strip.titleStrip.updateTitle(viewPager.getCurrentItem());
    }

    // アイコンを付け直し、最後のオフセットで置き直す（未設定(-1)は0）
    private void rebind(int position) {
        strip.bindIcons(position, strip.viewPager.getAdapter());
        final float offset = strip.positionOffset >= 0 ? strip.positionOffset : 0;
        strip.layoutIcons(position, offset, true);
    }
}
