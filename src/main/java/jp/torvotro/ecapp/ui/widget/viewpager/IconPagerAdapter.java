package jp.torvotro.ecapp.ui.widget.viewpager;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;

/**
 * PagerAdapter whose pages also have an icon, shown by PagerIconStrip.
 */
public abstract class IconPagerAdapter extends PagerAdapter {

    // ページのアイコン
    public abstract Drawable getPageIcon(int position);
}
