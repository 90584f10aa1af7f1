package jp.torvotro.ecapp.ui.widget;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import jp.torvotro.ecapp.ui.widget.viewpager.IconPagerAdapter;

/**
 * Wraps an IconPagerAdapter so the pager loops. The pager sees a very large page count, and every
 * position is handed to the wrapped adapter modulo its real count. For example, with 5 real pages
 * position 503 is page 3.
 */
public class InfinitePagerAdapter extends IconPagerAdapter {

    private final IconPagerAdapter adapter;

    public InfinitePagerAdapter(IconPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * No real pages give no pages, so positions are never divided by zero.
     */
    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    // 仮想位置 → 実際の位置
    private int toRealPosition(int position) {
        return position % getRealCount();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toRealPosition(position));
    }

    @Override
    public Drawable getPageIcon(int position) {
        return adapter.getPageIcon(toRealPosition(position));
    }
}
