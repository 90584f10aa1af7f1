/*
 * Shows the goods stored as favorites by collecting every goodsId from the Goods table and handing
 * that list to ItemListFragment.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.database.model.Goods;

public class FavoriteActivity extends BaseActivity {

  @Override
  protected int getSelectedNavItem() {
    // Passed to BaseActivity to select its navigation item.
    return 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favorite);

    List<Goods> favoriteGoods = new Select().from(Goods.class).execute();
    ArrayList<String> goodsIds = new ArrayList<>();
    for (Goods goods : favoriteGoods) {
      goodsIds.add(goods.goodsId);
    }

    // With no rows, the fragment receives the single string "null" instead of an empty list.
    if (goodsIds.isEmpty()) {
      goodsIds.add("null");
    }

    ItemListFragment itemListFragment =
        ItemListFragment.newGoodsIdsInstance(goodsIds);
    FragmentTransaction transaction =
        getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.main_content, itemListFragment);
    transaction.commit();

    // Zero animation resources turn off the transition animation.
    overridePendingTransition(0, 0);
  }
}
