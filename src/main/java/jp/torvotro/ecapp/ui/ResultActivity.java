/*
 * Opens a search result screen that shows an ItemListFragment. Each static factory builds an
 * Intent carrying one kind of search condition under an ARG_* key. onCreate copies every extra
 * into the fragment's arguments, so the keys written here are the keys the fragment reads. The
 * toolbar's back arrow and the detail-search button are wired to listeners that get this activity.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.api.model.shop.Shop;

/**
 * 検索結果画面。
 * Intent の extras がそのまま ItemListFragment の引数になるので、キーは ItemListFragment の ARG_* と同じ。
 */
public class ResultActivity extends AppCompatActivity {

    /**
     * ブランドで検索
     */
    public static Intent createBrandIntent(Context context, BrandCategory brand) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("ARG_BRAND", brand);
        return intent;
    }

    /**
     * シリーズで検索
     */
    public static Intent createSeriesIntent(Context context, BrandCategory series) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("ARG_SERIES", series);
        return intent;
    }

    /**
     * カテゴリ（サブカテゴリ）で検索
     */
    public static Intent createCategoryIntent(Context context, BrandCategory category) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("ARG_CATEGORY", category);
        return intent;
    }

    /**
     * 親カテゴリと種別で検索
     */
    public static Intent createTypeIntent(Context context, BrandCategory parent, BrandCategory type) {
        // A type search carries two extras: the parent category under ARG_CATEGORY and the type
        // under ARG_TYPE.
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("ARG_CATEGORY", parent);
        intent.putExtra("ARG_TYPE", type);
        return intent;
    }

    /**
     * 保存された親カテゴリIDと種別で検索
     */
    public static Intent createTypeIntent(Context context, ArrayList<String> parentIds, BrandCategory type) {
        // This overload sends the parent as a list of saved ID strings under ARG_CATEGORY_IDS
        // instead of a BrandCategory under ARG_CATEGORY.
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putStringArrayListExtra("ARG_CATEGORY_IDS", parentIds);
        intent.putExtra("ARG_TYPE", type);
        return intent;
    }

    /**
     * 店舗で検索
     */
    public static Intent createShopIntent(Context context, Shop.ShopInfo shopInfo) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("ARG_SHOP_INFO", shopInfo);
        return intent;
    }

    /**
     * イベントの商品
     */
    public static Intent createEventIntent(Context context, String eventCode) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("ARG_EVENT_CODE", eventCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        // The navigation icon is set after setSupportActionBar, so it is not replaced when the
        // toolbar becomes the action bar.
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new ResultCloseClickListener(this));

        // 同じ条件で詳細検索を開く
        Button detailSearchButton = (Button) findViewById(R.id.btn_search);
        detailSearchButton.setOnClickListener(new ResultDetailSearchClickListener(this));

        // 検索条件は extras をそのまま引数として渡す。extras が無ければ条件なしの一覧になる
        ItemListFragment itemListFragment = new ItemListFragment();
        // The fragment always gets an arguments bundle. With no extras the bundle stays empty, and
        // the list has no condition.
        Bundle bundle = new Bundle();
        Bundle args = getIntent().getExtras();
        if (args != null) {
            bundle.putAll(args);
        }
        itemListFragment.setArguments(bundle);

        // This runs on every onCreate, including recreation, so a new fragment built from the
        // intent's extras replaces whatever sits in R.id.fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment, itemListFragment);
        ft.commit();
    }
}
