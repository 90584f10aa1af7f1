/*
 * Builds a detailed search form whose chosen filters live in fields and are mirrored as sub-text
 * on two-line rows. onCreate wires each row to a click listener, then restoreFilters reads the
 * same extra keys this screen sends, so a previous search can be reopened. Picker screens report
 * choices back through onActivityResult, and resetFilters clears fields and rows together.
 * buildResultIntent turns the current fields into extras for ResultActivity, skipping anything
 * unset.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.api.model.shop.Shop;
import jp.torvotro.ecapp.ui.widget.TwoLineTextView;

/**
 * 詳細検索画面
 */
public class DetailSearchActivity extends AppCompatActivity {

    /**
     * Holds 300 price strings from "1000" to "300000" in steps of 1000, filled by
     * initPriceOptions.
     */
    String[] priceOptions = new String[300];
    private EditText keywordEdit;
    private TwoLineTextView brandRow, categoryRow, shopRow;
    TwoLineTextView attributeRow, sortRow, priceRow;
    /**
     * brand and series share brandRow, while category, subCategory and type share categoryRow.
     * Whichever is set last decides the row's text.
     */
    private BrandCategory brand = null, series = null, category = null,
            subCategory = null, type = null;
    private Shop.ShopInfo shopInfo = null;
    /**
     * 0 means unset for both. attribute 1 or 2 maps to a true or false ARG_ATTRIBUTE. sortOrder 1
     * maps to ARG_SORT, and 2 or 3 map to a false or true ARG_PRICE_ORDER. These values also index
     * the resource arrays.
     */
    int attribute = 0, sortOrder = 0;
    /**
     * 0 means no bound; only positive values are sent.
     */
    long minPrice = 0, maxPrice = 0;

    /**
     * インテント生成
     */
    final Intent buildResultIntent() {
        Intent intent = new Intent(this, ResultActivity.class);
        // Blank keyword text sends no ARG_KEYWORD extra at all.
        if (!TextUtils.isEmpty(keywordEdit.getText().toString())) {
            intent.putExtra("ARG_KEYWORD", keywordEdit.getText().toString());
        }
        if (brand != null) {
            intent.putExtra("ARG_BRAND", brand);
        }
        if (series != null) {
            intent.putExtra("ARG_SERIES", series);
        }
        if (category != null) {
            intent.putExtra("ARG_CATEGORY", category);
        }
        // Reuses the ARG_CATEGORY key, so a set sub-category replaces the category extra written
        // just above.
        if (subCategory != null) {
            intent.putExtra("ARG_CATEGORY", subCategory);
        }
        if (type != null) {
            intent.putExtra("ARG_TYPE", type);
        }
        if (shopInfo != null) {
            intent.putExtra("ARG_SHOP_INFO", shopInfo);
        }
        // 属性
        if (attribute != 0) {
            // Example: attribute 2 sends ARG_ATTRIBUTE false, while attribute 0 sends no key.
            if (attribute == 1) {
                intent.putExtra("ARG_ATTRIBUTE", true);
            } else {
                intent.putExtra("ARG_ATTRIBUTE", false);
            }
        }
        // ソート順
        if (sortOrder != 0) {
            // Example: sortOrder 3 sends ARG_PRICE_ORDER true, 2 sends it false, and 1 sends
            // ARG_SORT instead.
            if (sortOrder == 1) {
                intent.putExtra("ARG_SORT", true);
            } else {
                intent.putExtra("ARG_PRICE_ORDER", sortOrder == 3);
            }
        }
        // 最小金額
        if (minPrice > 0) {
            // Each bound is sent on its own, but restoreFilters reads the pair back only when both
            // keys are present.
            intent.putExtra("ARG_MIN_PRICE", minPrice);
        }
        // 最大金額
        if (maxPrice > 0) {
            intent.putExtra("ARG_MAX_PRICE", maxPrice);
        }
        // NaviPlus
        intent.putExtra("ARG_NAVIPLUS", true);

        return intent;
    }

    /**
     * 金額リストを設定します
     */
    private void initPriceOptions() {
        for (int i = 1000; i <= 300000; i += 1000) {
            // Maps each step to its slot: 1000 goes to index 0 and 300000 to index 299, filling
            // all 300 entries.
            priceOptions[(i / 1000) - 1] = String.valueOf(i);
        }
    }

    /**
     * 検索条件をリセットします…
     */
    final void resetFilters() {
        // Fields and row texts are cleared together so the form never shows a filter that
        // buildResultIntent would not send.
        brand = null;
        series = null;
        category = null;
        subCategory = null;
        type = null;
        shopInfo = null;
        attribute = 0;
        sortOrder = 0;
        minPrice = 0;
        maxPrice = 0;

        keywordEdit.setText("");

        brandRow.setTextSub(R.string.all);
        categoryRow.setTextSub(R.string.all);
        attributeRow.setTextSub(R.string.all);
        priceRow.setTextSub(R.string.all);
        shopRow.setTextSub(R.string.all);
        // The sort row uses its own order_none string rather than the shared "all" text.
        sortRow.setTextSub(R.string.order_none);
    }

    /**
     * 検索条件をリストアします…
     */
    private void restoreFilters() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // ブランド
            if (extras.containsKey("ARG_BRAND")) {
                brand = (BrandCategory) extras.getSerializable("ARG_BRAND");
                brandRow.setTextSub(brand.getName());
            }
            // シリーズ
            if (extras.containsKey("ARG_SERIES")) {
                series = (BrandCategory) extras.getSerializable
                        ("ARG_SERIES");
                // Checked after the brand, so a series overwrites the brand name on the shared
                // row.
                brandRow.setTextSub(series.getName());
            }
            // カテゴリ
            if (extras.containsKey("ARG_CATEGORY")) {
                category = (BrandCategory) extras.getSerializable
                        ("ARG_CATEGORY");
                categoryRow.setTextSub(category.getName());
            }
            // 種別
            if (extras.containsKey("ARG_TYPE")) {
                type = (BrandCategory) extras.getSerializable
                        ("ARG_TYPE");
                categoryRow.setTextSub(type.getName());
            }
            // 店舗
            if (extras.containsKey("ARG_SHOP_INFO")) {
                shopInfo = (Shop.ShopInfo) extras.getSerializable
                        ("ARG_SHOP_INFO");
                shopRow.setTextSub(shopInfo.getShopName());
            }
            // キーワード
            if (extras.containsKey("ARG_KEYWORD")) {
                String keyword = extras.getString("ARG_KEYWORD");
                keywordEdit.setText(keyword);
                // Puts the cursor after the restored keyword.
                keywordEdit.setSelection(keyword.length());
            }
            // 属性
            if (extras.containsKey("ARG_ATTRIBUTE")) {
                // true becomes 1 and false becomes 2, matching buildResultIntent. The value
                // indexes array_attribute, so that array needs at least three entries.
                attribute = extras.getBoolean("ARG_ATTRIBUTE") ? 1 : 2;
                String[] array = getResources().getStringArray
                        (R.array.array_attribute);
                attributeRow.setTextSub(array[attribute]);
            }
            // ソート
            if (extras.containsKey("ARG_SORT")) {
                sortOrder = 1;
                String[] array = getResources().getStringArray(R.array
                        .array_order);
                sortRow.setTextSub(array[sortOrder]);
            }
            // ソート（価格順）
            if (extras.containsKey("ARG_PRICE_ORDER")) {
                // Checked after ARG_SORT, so if both keys are present the price order wins.
                sortOrder = extras.getBoolean("ARG_PRICE_ORDER") ? 3 : 2;
                String[] array = getResources().getStringArray(R.array
                        .array_order);
                sortRow.setTextSub(array[sortOrder]);
            }
            // 最小金額・最大金額
            if (extras.containsKey("ARG_MIN_PRICE") && extras.containsKey
                    ("ARG_MAX_PRICE")) {
                // Reached only when both bounds exist, so a range that had just one bound is not
                // restored.
                minPrice = extras.getLong("ARG_MIN_PRICE", 0);
                maxPrice = extras.getLong("ARG_MAX_PRICE", 0);
                priceRow.setTextSub(getString(R.string.text_price, String
                        .format("%,3d", minPrice), String.format("%,3d",
                        maxPrice)));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        // Cancelled pickers change nothing. On RESULT_OK the result intent is assumed to carry
        // extras.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // ブランド: a brand choice (always with ARG_BRAND) replaces the whole brand row's pick.
            if (extras.containsKey("ARG_BRAND")) {
                brand = (BrandCategory) extras.getSerializable("ARG_BRAND");
                series = null;
                brandRow.setTextSub(brand.getName());
            }
            // シリーズ
            if (extras.containsKey("ARG_SERIES_IDS")) {
                // Series choices come back under ARG_SERIES_IDS, while buildResultIntent and
                // restoreFilters use ARG_SERIES.
                series = (BrandCategory) extras.getSerializable
                        ("ARG_SERIES_IDS");
                brandRow.setTextSub(series.getName());
            }
            // A category choice replaces the whole category row's pick; it may come without its
            // category (a type under a sub-category).
            if (extras.containsKey("ARG_CATEGORY") || extras.containsKey("ARG_SUB_CATEGORY")) {
                category = subCategory = type = null;
            }
            // カテゴリ
            if (extras.containsKey("ARG_CATEGORY")) {
                category = (BrandCategory) extras.getSerializable
                        ("ARG_CATEGORY");
                // Sub-category and type are handled after this, so the row ends up showing the
                // most specific name returned.
                categoryRow.setTextSub(category.getName());
            }
            // サブカテゴリ
            if (extras.containsKey("ARG_SUB_CATEGORY")) {
                subCategory = (BrandCategory) extras.getSerializable
                        ("ARG_SUB_CATEGORY");
                categoryRow.setTextSub(subCategory.getName());
            }
            // 種別
            if (extras.containsKey("ARG_TYPE")) {
                type = (BrandCategory) extras.getSerializable
                        ("ARG_TYPE");
                categoryRow.setTextSub(type.getName());
            }
            // 店舗
            if (extras.containsKey("ARG_SHOP_INFO")) {
                shopInfo = (Shop.ShopInfo) extras.getSerializable
                        ("ARG_SHOP_INFO");
                shopRow.setTextSub(shopInfo.getShopName());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new DetailSearchFinishListener(this));

        // Filled before any click listener is attached, so the price list is complete by the time
        // a row can be tapped.
        initPriceOptions();

        // Every row and the keyword field must be looked up before restoreFilters, which writes
        // into them.
        keywordEdit = (EditText) findViewById(R.id.search_edit);

        // ブランド
        brandRow = (TwoLineTextView) findViewById(R.id.row_brand);
        brandRow.setOnClickListener(new BrandSearchClickListener(this));

        // カテゴリ
        categoryRow = (TwoLineTextView) findViewById(R.id.row_category);
        categoryRow.setOnClickListener(new CategorySearchClickListener(this));

        // 店舗選択
        shopRow = (TwoLineTextView) findViewById(R.id.row_shop);
        shopRow.setOnClickListener(new ShopListSearchClickListener(this));

        // 属性
        attributeRow = (TwoLineTextView) findViewById(R.id.row_attribute);
        attributeRow.setOnClickListener(new AttributeDialogClickListener(this));

        // ソート順
        sortRow = (TwoLineTextView) findViewById(R.id.row_sort);
        sortRow.setOnClickListener(new OrderDialogClickListener(this));

        // 価格帯
        priceRow = (TwoLineTextView) findViewById(R.id.row_price);
        priceRow.setOnClickListener(new DetailSearchPriceClickListener(this));

        // リセット
        Button clearButton = (Button) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new DetailSearchResetClickListener(this));

        // 検索
        Button searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new DetailSearchStartClickListener(this));

        // 検索条件をリストア
        restoreFilters();
    }
}
