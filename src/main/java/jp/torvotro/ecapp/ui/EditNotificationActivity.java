/*
 * Builds one notification condition from a brand pick and a category pick made on other screens
 * and stores it as a pending addition. Row taps and toolbar buttons go to listener classes built
 * with this activity, and picks come back through onActivityResult, which fills the five
 * BrandCategory fields and the two row texts. saveNotification then copies each non-null pick's
 * name and id list into a new Notification row flagged tempAdd, which the edit list shows but
 * keeps pending until it is confirmed or discarded.
 */
package jp.torvotro.ecapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.database.model.Notification;

public class EditNotificationActivity extends AppCompatActivity {

  private static final String TAG = EditNotificationActivity.class.getSimpleName();

  /**
   * Picks for the brand row; a new brand resets series to null, so an earlier series is never
   * saved with it.
   */
  BrandCategory brand, series;
  /**
   * Picks for the category row, from general to specific; any new category or subCategory resets
   * all three.
   */
  BrandCategory category, subCategory, type;

  private TextView brandText;
  private TextView categoryText;

  /**
   * A pick left null leaves the matching Notification fields at their defaults, so a save with
   * nothing chosen still stores a row. RESULT_OK tells the caller a row was added, though
   * EditListFragment reloads on any result.
   */
  final void saveNotification() {

    Notification notification = new Notification();

    if (brand != null) {
      notification.brandName = brand.getName();
      notification.brandIds = brand.getIdList();
    }

    if (series != null) {
      notification.seriesName = series.getName();
      notification.seriesIds = series.getIdList();
    }

    if (category != null) {
      notification.categoryName = category.getName();
      notification.categoryIds = category.getIdList();
    }

    if (subCategory != null) {
      notification.category2Name = subCategory.getName();
      notification.category2Ids = subCategory.getIdList();
    }

    if (type != null) {
      notification.typeName = type.getName();
      notification.typeIds = type.getIdList();
    }

    // 一時追加として保存
    notification.tempAdd = true;
    notification.save();

    // 完了フラグをセットしておく
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Each key may arrive alone. Keys are checked from general to specific, so the row text shows
    // the most specific choice returned: series over brand, and type over subCategory over
    // category. A choice replaces its row's whole earlier pick (brand and series; category,
    // subCategory and type); the other row keeps its pick.
    if (resultCode == RESULT_OK) {
      Bundle args = data.getExtras();
      if (args.containsKey("ARG_BRAND")) {
        brand = (BrandCategory)args.getSerializable("ARG_BRAND");
        series = null;
        brandText.setText(brand.getName());
      }
      if (args.containsKey("ARG_SERIES_IDS")) {
        series = (BrandCategory)args.getSerializable("ARG_SERIES_IDS");
        brandText.setText(series.getName());
      }
      if (args.containsKey("ARG_CATEGORY") || args.containsKey("ARG_SUB_CATEGORY")) {
        category = subCategory = type = null;
      }
      if (args.containsKey("ARG_CATEGORY")) {
        category = (BrandCategory)args.getSerializable("ARG_CATEGORY");
        categoryText.setText(category.getName());
      }
      if (args.containsKey("ARG_SUB_CATEGORY")) {
        subCategory = (BrandCategory)args.getSerializable("ARG_SUB_CATEGORY");
        categoryText.setText(subCategory.getName());
      }
      if (args.containsKey("ARG_TYPE")) {
        type = (BrandCategory)args.getSerializable("ARG_TYPE");
        categoryText.setText(type.getName());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_notification);

    // ツールバーのセット
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
    setSupportActionBar(toolbar);

    // ツールバーの右ボタンのセット
    ImageButton saveButton = (ImageButton) toolbar.findViewById(R.id.btn_action);
    saveButton.setImageResource(R.drawable.selector_btn_confirm);
    saveButton.setOnClickListener(new EditNotificationSaveClickListener(this));

    // 戻るボタンを設置
    toolbar.setNavigationIcon(R.drawable.btn_back);
    toolbar.setNavigationOnClickListener(new EditNotificationCloseClickListener(this));

    // ブランドの設定
    ViewGroup brandViewGroup = (ViewGroup)findViewById(R.id.row_brand);
    ((TextView)brandViewGroup.findViewById(R.id.text_main)).setText(R.string.info_brand);
    // Both rows start with the "none" text until onActivityResult writes a pick into brandText or
    // categoryText, which is why these views are kept in fields.
    brandText = ((TextView)brandViewGroup.findViewById(R.id.text_sub));
    brandText.setText(R.string.none);
    brandViewGroup.setOnClickListener(new EditNotificationBrandClickListener(this));

    // カテゴリの設定
    ViewGroup categoryViewGroup = (ViewGroup)findViewById(R.id.row_category);
    ((TextView)categoryViewGroup.findViewById(R.id.text_main)).setText(R.string.info_category);
    categoryText = ((TextView)categoryViewGroup.findViewById(R.id.text_sub));
    categoryText.setText(R.string.none);
    categoryViewGroup.setOnClickListener(new EditNotificationCategoryClickListener(this));
  }
}
