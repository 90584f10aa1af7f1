/*
 * Search screen with a keyword box and rows for the brands and categories saved in the local
 * ActiveAndroid tables. showBrands and showCategories clear their container and rebuild one
 * clickable row per stored record. They run in onCreate and again whenever a result for request
 * code 100 arrives. A keyword comes in as an ACTION_SEARCH intent, through onCreate or
 * onNewIntent. It is saved to recent suggestions and forwarded to ResultActivity under
 * ARG_KEYWORD. Back always opens MainActivity and finishes this screen.
 */
package jp.torvotro.ecapp.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.List;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.provider.SuggestionsProvider;

/**
 * 検索画面。キーワード検索と、端末に保存したお気に入りブランド・カテゴリからの検索を行う。
 * キーワードは SearchView から ACTION_SEARCH としてこの画面に届く。
 */
public class SearchActivity extends BaseActivity {

    /**
     * Package-private so that listeners in this package can reach the box.
     */
    SearchView searchView;

    private ViewGroup brandContainer;
    private ViewGroup categoryContainer;

    /**
     * Used to post ClearToolbarTitleTask, so the title is cleared after onCreate has returned
     * instead of during it.
     */
    private Handler handler = new Handler();

    /**
     * お気に入りブランドの行を作り直す
     */
    private void showBrands() {
        // The container is cleared first so that repeated calls from onActivityResult replace rows
        // instead of adding duplicates.
        brandContainer.removeAllViews();
        // Selects every stored brand with no ordering or filter. No rows simply leaves the
        // container empty.
        List<Brand> brands = new Select()
                .from(Brand.class)
                .execute();
        LayoutInflater inflater = getLayoutInflater();
        for (Brand brand : brands) {
            // 結果画面へは保存したIDと名前を検索条件として渡す
            BrandCategory brandCategory = new BrandCategory();
            // The saved ID list and name become the search condition that the row's click listener
            // hands on.
            brandCategory.idList = brand.ids;
            brandCategory.name = brand.name;

            // The row is inflated with attachToRoot false so that it gets the container's layout
            // params, then added explicitly.
            TextView rowView = (TextView) inflater.inflate(R.layout.row_list, brandContainer, false);
            rowView.setText(brand.name);
            rowView.setOnClickListener(new BrandItemClickListener(this, brand, brandCategory));
            brandContainer.addView(rowView);
        }
    }

    /**
     * お気に入りカテゴリの行を作り直す
     */
    private void showCategories() {
        categoryContainer.removeAllViews();
        List<Category> categories = new Select()
                .from(Category.class)
                .execute();
        LayoutInflater inflater = getLayoutInflater();
        for (Category category : categories) {
            BrandCategory brandCategory = new BrandCategory();
            brandCategory.idList = category.ids;
            brandCategory.name = category.name;

            TextView rowView = (TextView) inflater.inflate(R.layout.row_list, categoryContainer, false);
            rowView.setText(category.name);
            rowView.setOnClickListener(new CategoryItemClickListener(this, category, brandCategory));
            categoryContainer.addView(rowView);
        }
    }

    /**
     * キーワード検索のインテントなら履歴に保存して結果画面を開く
     */
    private void handleSearchIntent(Intent intent) {
        // Intents with other actions, and searches with a null or empty query, are ignored.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (!TextUtils.isEmpty(query)) {
                // The authority string and mode passed here must match the SuggestionsProvider
                // setup, or the query will not be stored where suggestions are read from.
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                        "jp.torvotro.ecapp.provider.SuggestionsProvider",
                        SuggestionsProvider.DATABASE_MODE_QUERIES);
                // The null second argument stores the query with no second display line.
                suggestions.saveRecentQuery(query, null);

                Intent resultIntent = new Intent(this, ResultActivity.class);
                // ResultActivity copies its extras into ItemListFragment, so ARG_KEYWORD reaches
                // the list directly.
                resultIntent.putExtra("ARG_KEYWORD", query);
                startActivity(resultIntent);
            }
        }
    }

    /**
     * 戻るとホーム画面に戻る（ホーム画面は検索を開くときに閉じている）
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Back therefore always starts MainActivity and
        // closes this screen, whatever the back stack holds.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ブランド・カテゴリ編集から戻ったら一覧を読み直す
        if (requestCode == 100) {
            showBrands();
            showCategories();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so a later getIntent returns the newest search
        // instead of the launch intent.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = getToolbar();
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new SearchBackClickListener(this));
        handler.post(new ClearToolbarTitleTask(this, toolbar));

        // 検索ボックス
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) findViewById(R.id.search_box);
        // The searchable info is looked up for this activity's own component, so a submitted query
        // is delivered back here as ACTION_SEARCH.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnClickListener(new SearchViewClickListener(this));

        // ブランド・カテゴリから探す
        Button brandButton = (Button) findViewById(R.id.btn_search_brand);
        brandButton.setOnClickListener(new SearchBrandClickListener(this));
        Button categoryButton = (Button) findViewById(R.id.btn_search_category);
        categoryButton.setOnClickListener(new SearchCategoryClickListener(this));

        // 詳細検索
        Button detailButton = (Button) findViewById(R.id.btn_search);
        detailButton.setOnClickListener(new SearchDetailClickListener(this));

        // お気に入りの編集
        Button editBrandButton = (Button) findViewById(R.id.btn_edit_brand);
        editBrandButton.setOnClickListener(new SearchEditBrandClickListener(this));
        Button editCategoryButton = (Button) findViewById(R.id.btn_edit_category);
        editCategoryButton.setOnClickListener(new SearchEditCategoryClickListener(this));

        // お気に入りの一覧
        brandContainer = (ViewGroup) findViewById(R.id.list_brand);
        categoryContainer = (ViewGroup) findViewById(R.id.list_category);
        // Both containers must be found before these calls, because the show methods dereference
        // them.
        showBrands();
        showCategories();

        // The launch intent is handled too, so a search that starts this activity fresh also opens
        // results.
        handleSearchIntent(getIntent());
    }
}
