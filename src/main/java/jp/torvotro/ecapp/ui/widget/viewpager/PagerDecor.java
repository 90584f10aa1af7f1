package jp.torvotro.ecapp.ui.widget.viewpager;

/**
 * Marks a strip that decorates a ViewPager. Placed inside the pager, such a view is laid out as a
 * decor view rather than taken for a page.
 */
public interface PagerDecor {
}
