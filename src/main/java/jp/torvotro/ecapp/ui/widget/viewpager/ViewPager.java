package jp.torvotro.ecapp.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Support ViewPager that holds an IconPagerAdapter. A strip hooks one internal page change
 * listener and one adapter change listener; setting another replaces the previous one.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    private OnPageChangeListener internalPageChangeListener;
    private OnAdapterChangeListener adapterChangeListener;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(IconPagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public IconPagerAdapter getAdapter() {
        return (IconPagerAdapter) super.getAdapter();
    }

    /**
     * null only removes the current one.
     */
    public void setInternalPageChangeListener(OnPageChangeListener listener) {
        if (internalPageChangeListener != null) {
            removeOnPageChangeListener(internalPageChangeListener);
        }
        internalPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    /**
     * null only removes the current one.
     */
    public void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        if (adapterChangeListener != null) {
            removeOnAdapterChangeListener(adapterChangeListener);
        }
        adapterChangeListener = listener;
        if (listener != null) {
            addOnAdapterChangeListener(listener);
        }
    }
}
