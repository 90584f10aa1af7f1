/*
 * Supplies ViewPager pages from MainActivity state: first a block of fixed tabs, one per entry of
 * tabNames, then one page per category or per brand, depending on activity.itemType. getCount,
 * getPageTitle and getPageIcon map a position p at or beyond tabNames.size() to the category or
 * brand at p - tabNames.size(). The activity's lists and itemType are read on every call rather
 * than copied.
 */
package jp.torvotro.ecapp.ui;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.ui.widget.viewpager.FragmentTabPagerAdapter;
import jp.torvotro.ecapp.util.GoodsUtils;

/**
 * 固定タブとブランド/カテゴリごとのフラグメントをViewPagerに表示するアダプター。
 */
public class MainPagerAdapter extends FragmentTabPagerAdapter {

    /**
     * Source of itemType, tabNames, brands, categories and resources, read on each call.
     */
    final MainActivity activity;

    public MainPagerAdapter(MainActivity a, FragmentManager fm) {
        super(fm);
        activity = a;
    }

    @Override
    public int getCount() {
        // Any itemType other than TYPE_CATEGORY counts brands. With 5 tab names and 12 brands, the
        // pager has 17 pages.
        switch (activity.itemType) {
            case TYPE_CATEGORY:
                return activity.categories.size() + activity.tabNames.size();
            default:
                return activity.brands.size() + activity.tabNames.size();
        }
    }

    @Override
    protected Fragment getItem(int position) {
        Fragment fragment;
        // With no brand or category stored the tab names are doubled; names 5-9 repeat tabs 0-4.
        if (position < activity.tabNames.size()) {
            // Folds fixed-tab positions into 0 to 4. With 10 tab names, position 7 becomes 2 and
            // yields newRecommendInstance.
            position %= 5;
        }
        switch (position) {
            case 0:
                fragment = ItemListFragment.newSortInstance();
                break;
            case 1:
                fragment = ItemListFragment.newAttributeInstance();
                break;
            case 2:
                fragment = ItemListFragment.newRecommendInstance();
                break;
            case 3:
                fragment = new RankingListFragment();
                break;
            case 4:
                fragment = new EventListFragment();
                break;
            default:
                switch (activity.itemType) {
                    case TYPE_CATEGORY:
                        // Category and brand pages subtract tabNames.size(); with 5 tab names,
                        // position 6 reads categories.get(1).
                        Category category = activity.categories.get(position - activity.tabNames.size());
                        // An entry with no ids falls back to a keyword list built from its name.
                        if (category.ids.isEmpty()) {
                            fragment = ItemListFragment.newKeywordInstance(category.name);
                        } else {
                            // TYPE_TYPE categories also pass parentIds; every other category type
                            // uses ids alone.
                            fragment = category.type != ItemType.TYPE_TYPE ?
                                    ItemListFragment.newCategoryInstance(category.ids) :
                                    ItemListFragment.newCategoryTypeInstance(category.parentIds, category.ids);
                        }
                        break;
                    default:
                        Brand brand = activity.brands.get(position - activity.tabNames.size());
                        if (brand.ids.isEmpty()) {
                            fragment = ItemListFragment.newKeywordInstance(brand.name);
                        } else {
                            // Only TYPE_BRAND entries become brand lists; any other brand type is
                            // loaded as a series.
                            fragment = brand.type == ItemType.TYPE_BRAND ?
                                    ItemListFragment.newBrandInstance(brand.ids) : ItemListFragment.newSeriesInstance(brand.ids);
                        }
                        break;
                }
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        // Fixed-tab titles index tabNames by the raw position, without the folding that getItem
        // applies.
        if (position < activity.tabNames.size()) {
            title = activity.tabNames.get(position);
        } else {
            switch (activity.itemType) {
                case TYPE_CATEGORY:
                    title = activity.categories.get(position - activity.tabNames.size()).name;
                    break;
                default:
                    title = activity.brands.get(position - activity.tabNames.size()).name;
                    break;
            }
        }
        return title;
    }

    @Override
    public Drawable getPageIcon(int position) {
        Drawable icon;
        if (position < activity.tabNames.size()) {
            // Doubled tab names reuse the icons of R.array.tab_icons. The array is recycled right
            // after reading.
            TypedArray a = activity.getResources().obtainTypedArray(R.array.tab_icons);
            // With 5 icons in the array, position 7 takes icon 2.
            icon = a.getDrawable(position % a.length());
            a.recycle();
        } else {
            switch (activity.itemType) {
                case TYPE_CATEGORY:
                    Category category = activity.categories.get(position - activity.tabNames.size());
                    // Category icons vary per category through GoodsUtils.iconForCategory, while
                    // every brand page shares selector_btn_brand.
                    icon = activity.getResources().getDrawable(GoodsUtils.iconForCategory(category));
                    break;
                default:
                    icon = activity.getResources().getDrawable(R.drawable.selector_btn_brand);
                    break;
            }
        }
        return icon;
    }
}
