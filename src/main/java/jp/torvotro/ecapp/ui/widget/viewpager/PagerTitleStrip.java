package jp.torvotro.ecapp.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the title of the pager's current page. PagerIconStrip's StripPageListener keeps it up to
 * date while the pages move.
 */
@ViewPager.DecorView
public class PagerTitleStrip extends TextView {

    ViewPager viewPager;

    public PagerTitleStrip(Context context) {
        super(context);
    }

    public PagerTitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        updateTitle(viewPager.getCurrentItem());
    }

    /**
     * No adapter, or a position past its pages, clears the title.
     */
    void updateTitle(int position) {
        final IconPagerAdapter adapter = viewPager.getAdapter();
        setText(adapter != null && position < adapter.getCount() ? adapter.getPageTitle(position) : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 表示までにページが移っていれば合わせる
        if (viewPager != null) {
            updateTitle(viewPager.getCurrentItem());
        }
    }
}
