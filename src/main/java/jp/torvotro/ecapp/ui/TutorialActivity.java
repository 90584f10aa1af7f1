/*
 * Shows the tutorial pager with a next button and a circle indicator. For a new user, it first
 * seeds the local Brand and Category tables with a few default rows through ActiveAndroid. All of
 * this runs in onCreate, and the button and the indicator both work on the same pager.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.widget.Button;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.ui.widget.ViewCircleIndicator;
import jp.torvotro.ecapp.util.AppPrefs;

/**
 * TutorialActivity
 */
public class TutorialActivity extends AppCompatActivity {

    /**
     * Each pair holds the id list for one row and that row's display name; a pair with several ids
     * still becomes a single row.
     */
    private static final Pair<String[], String> brandPairFirst = new Pair<>(new String[]{"1019"}, "ルイ・ヴィトン");
    private static final Pair<String[], String> brandPairSecond = new Pair<>(new String[]{"1018"}, "エルメス");
    private static final Pair<String[], String> brandPairThird = new Pair<>(new String[]{"1012"}, "シャネル");
    private static final Pair<String[], String> categoryPairFirst = new Pair<>(new String[]{"2010"}, "ブランドバッグ");
    /**
     * This category puts four ids under one name, so its saved row's ids list has four elements.
     */
    private static final Pair<String[], String> categoryPairSecond = new Pair<>(new String[]{"2006", "2007", "2008", "2009"}, "腕時計");
    private static final Pair<String[], String> categoryPairThird = new Pair<>(new String[]{"2011"}, "ブランド財布・小物");
    private static final Pair<String[], String> categoryPairFourth = new Pair<>(new String[]{"2012", "2013"}, "アパレル");

    /**
     * チュートリアルにて使用するドローバック
     */
    static final int tutorialImages[] = {
            R.drawable.bg_tutorial1,
            R.drawable.bg_tutorial2,
            R.drawable.bg_tutorial3,
            R.drawable.bg_tutorial4
    };


    /**
     * Reads every Brand and Category row, then saves three brands and four categories with their
     * ItemType set.
     */
    private void seedBrandAndCategoryData() {
        // Brand/Categoryテーブルからすべて取得してみる
        List<Brand> brands = new Select().from(Brand.class).execute();
        List<Category> categories = new Select().from(Category.class).execute();

        // A single existing row in either table skips the whole seed. For example, a user with
        // brands but no categories gets no default categories.
        if (!brands.isEmpty() || !categories.isEmpty()) {
            return;
        }

        // 3ブランドの追加
        ArrayList<Pair<String[], String>> brandPairs = new ArrayList<>();
        brandPairs.add(brandPairFirst);
        // Brands are saved in the order first, third, second, which is not the order the fields
        // are declared in.
        brandPairs.add(brandPairThird);
        brandPairs.add(brandPairSecond);

        // データをセーブ
        for (Pair<String[], String> brandPair : brandPairs) {
            Brand brand = new Brand();
            // The ids are copied into a new ArrayList, so the row holds a growable list rather
            // than the fixed-size view from Arrays.asList.
            brand.ids = new ArrayList<>(Arrays.asList(brandPair.first));
            brand.name = brandPair.second;
            brand.type = ItemType.TYPE_BRAND;

            brand.save();
        }

        // 4大カテゴリ分の追加
        ArrayList<Pair<String[], String>> categoryPairs = new ArrayList<>();
        categoryPairs.add(categoryPairFirst);
        categoryPairs.add(categoryPairSecond);
        categoryPairs.add(categoryPairThird);
        categoryPairs.add(categoryPairFourth);

        // データセーブ
        for (Pair<String[], String> categoryPair : categoryPairs) {
            Category category = new Category();
            category.ids = new ArrayList<>(Arrays.asList(categoryPair.first));
            category.name = categoryPair.second;
            category.type = ItemType.TYPE_CATEGORY;

            category.save();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);

        // New Userの場合にはブランド・カテゴリの初期データを登録
        if (AppPrefs.isNewUser(this)) {
            seedBrandAndCategoryData();
        }

        final ViewPager pager = (ViewPager) findViewById(R.id.tutorial_pager);
        final TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, this);
        final Button nextButton = (Button) findViewById(R.id.btn_next);
        // The next button listener gets the same pager and adapter that are installed below, so it
        // works on the pages actually shown.
        nextButton.setOnClickListener(new TutorialNextClickListener(this, pager, adapter));

        // The adapter is set before the indicator is attached, so the pager handed to
        // ViewCircleIndicator already has its pages; the next button is passed along with it.
        pager.setAdapter(adapter);
        ((ViewCircleIndicator) findViewById(R.id.circle_indicator)).setViewPager(pager, nextButton);
    }
}
