/*
 * Decides what a tap in the brand/category list does: drill further down or finish the selection.
 * A row whose category has children opens a new fragment listing those children. A row without
 * children, or the header "all" row, hands the chosen category back in a way that depends on which
 * screen launched the picker, as given by fragment.activityType. Any activityType not listed in
 * the switch makes the tap do nothing.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.util.GoodsUtils;

class BrandCategoryItemClickListener implements AdapterView.OnItemClickListener {

    private BrandCategoryFragment fragment;

    public BrandCategoryItemClickListener(BrandCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrandCategory category = (BrandCategory) parent.getItemAtPosition(position);
        ArrayList<BrandCategory> list = category.getBrandCategoryList();
        // The header "all" row never drills down, even when its category has children, so tapping
        // it always selects the current level as a whole.
        if (list != null && !list.isEmpty() && view != fragment.headerAllView) {
            // カテゴリをクリックした時の処理です。
            // 選択されたカテゴリの配下にブランドカテゴリー(シリーズ)があれば、
            // それを表示させます。
            ItemType type = (fragment.itemType == ItemType.TYPE_BRAND)
                    ? ItemType.TYPE_SERIES
                    : GoodsUtils.findTypeByValue(list.get(0).getType());
            // Under a brand the children are shown as series; otherwise the type is taken from the
            // first child, so all children are treated as having that child's type.
            fragment.showFragment(
                    BrandCategoryFragment.newInstanceForCategory(category, type, fragment.activityType));
        } else {
            // ブランドカテゴリ(シリーズ)を選択した場合の処理です。
            switch (fragment.activityType) {
                // 検索からの利用
                case TYPE_SEARCH:
                    // Declared here and reassigned in the later cases because every case shares
                    // the switch's scope; it is true only for the header row.
                    boolean isCategoryAll = (view == fragment.headerAllView);
                    fragment.startActivity(fragment.createResultIntent(category, isCategoryAll));
                    break;
                // お気に入りからの利用
                case TYPE_FAVORITE:
                    isCategoryAll = (view == fragment.headerAllView);
                    fragment.saveSelection(category, isCategoryAll);
                    break;
                // 商品詳細からの利用/通知登録からの利用
                case TYPE_DETAIL:
                case TYPE_NOTIFICATION:
                    isCategoryAll = (view == fragment.headerAllView);
                    fragment.returnResult(category, isCategoryAll);
                    break;
            }
        }
    }
}
