package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import jp.torvotro.ecapp.ui.widget.viewpager.IconPagerAdapter;
import jp.torvotro.ecapp.ui.widget.viewpager.ViewPager;

public class InfiniteViewPager extends ViewPager {
    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // ありえないくらい大きな値の設定
            return 100 * infAdapter.getRealCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentItem() {
        int real = super.getCurrentItem();
        int item = real;
        if (getAdapter() instanceof InfinitePagerAdapter && getAdapter().getCount() > 0) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // This maps the internal position back into the real range. For example, 503 with 5
            // real pages gives 3. With no real pages the position is left as it is.
            item = real % infAdapter.getRealCount();
        }
        return item;
    }
    public int getRealCurrentItem() {
        return super.getCurrentItem();
    }
    @Override
    public void setAdapter(IconPagerAdapter adapter) {
        super.setAdapter(adapter);
        // This jumps to the offset start without animation. It needs a non-null adapter; one
        // with no items has no page to jump to.
        setCurrentItem(0);
    }
    @Override
    public void setCurrentItem(int item) {
        this.setCurrentItem(item, false);
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The item is wrapped by getCount() before the offset is added; no pages leave it as it is.
        int count = this.getAdapter().getCount();
        super.setCurrentItem(getOffsetAmount() + (count == 0 ? item : item % count), smoothScroll);
    }

    public void setRealCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
