/*
 * Drawer screen that puts a ShopListFragment into R.id.main_content. Because it is a
 * ShopListActivity, a tapped shop opens that shop's results. The open animation is turned off.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import jp.torvotro.ecapp.R;

/**
 * ナビゲーションドロワーから開く店舗一覧。店舗をタップするとその店舗の検索結果を開く。
 */
public class ShopListActivity extends BaseActivity {

    @Override
    protected int getSelectedNavItem() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content, new ShopListFragment());
        transaction.commit();

        // ドロワーからの切り替えはアニメーションなし
        overridePendingTransition(0, 0);
    }
}
