/*
 * Shop picker for the detail search. It hosts a ShopListFragment in R.id.fragment under a toolbar
 * with a back arrow, and the fragment returns the tapped shop as this activity's result.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import jp.torvotro.ecapp.R;

/**
 * 詳細検索の店舗選択画面。タップした店舗を ARG_SHOP_INFO として返す。
 */
public class ShopListActivityForSearch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_for_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        // The back arrow gets its own listener, which is given this activity.
        toolbar.setNavigationOnClickListener(new ShopListBackClickListener(this));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, new ShopListFragment());
        transaction.commit();
    }
}
