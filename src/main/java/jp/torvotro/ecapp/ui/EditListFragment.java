/*
 * Shows the current rows of the table chosen by ARG_EDIT_TYPE, hiding rows flagged temp_delete but
 * including pending temp_add rows, with a footer row for adding one more entry. The adapter is
 * built and filled in onCreate and refilled in onActivityResult when the add screen returns; the
 * list view attaches it only in onViewCreated, after the footer is added. Tapping the footer
 * enforces a per-type count cap before starting the add screen.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;

import java.util.List;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.database.model.Notification;
import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.EditType;
import jp.torvotro.ecapp.type.ItemType;

public class EditListFragment extends ListFragment {

  private static final String TAG = EditListFragment.class.getSimpleName();
  private EditType editType;
  /**
   * Created on first load and kept across view rebuilds; onDestroyView only detaches it from the
   * list.
   */
  private EditListAdapter adapter;

  /**
   * Inflated once and cached so that onListItemClick can recognise the footer by identity.
   */
  private View footerView;

  private View createFooterView() {
    if (footerView == null) {
      footerView = getActivity().getLayoutInflater().inflate(R.layout.row_add, null);
      TextView textView = (TextView) footerView.findViewById(R.id.text_add);
      switch (editType) {
        case TYPE_BRAND:
          textView.setText(R.string.footer_add_fav_brand);
          break;
        case TYPE_CATEGORY:
          textView.setText(R.string.footer_add_fav_category);
          break;
        case TYPE_NOTIFICATION:
          textView.setText(R.string.footer_add_fav_notification);
          break;
      }
    }
    return footerView;
  }

  private void showMaxError() {
    Toast.makeText(getActivity(), editType == EditType.TYPE_NOTIFICATION
                                  ? R.string.msg_max_error_notification
                                  : R.string.msg_max_error_favorite, Toast.LENGTH_SHORT).show();
  }

  /**
   * Clears and then repopulates the same adapter instance, so a reload after the add screen does
   * not stack duplicates.
   */
  private void loadItems() {

    // アダプタが作成ずみでなければ作成
    if (adapter == null) {
      adapter = new EditListAdapter(getActivity());
    }

    // 一旦全て削除
    adapter.clearItems();

    switch (editType) {

      case TYPE_BRAND:

        // ブランドテーブルから検索してリストをセット
        List<Brand> brands = new Select()
            .from(Brand.class)
            .where("temp_delete = ?", false)
            .execute();
        adapter.addItems(brands);
        break;

      case TYPE_CATEGORY:

        // カテゴリテーブルから検索してリストをセット
        List<Category> categories = new Select()
            .from(Category.class)
            .where("temp_delete = ?", false)
            .execute();
        adapter.addItems(categories);
        break;

      case TYPE_NOTIFICATION:

        // 通知テーブルから検索してリストをセット
        List<Notification> notifications = new Select()
            .from(Notification.class)
            .where("temp_delete = ?", false)
            .execute();
        adapter.addItems(notifications);
        break;
    }
  }

  /**
   * Runs for any request or result code, including a cancelled add screen.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 追加画面から戻ったらリストをリロード
    loadItems();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    editType = (EditType) getArguments().getSerializable("ARG_EDIT_TYPE");

    // リストの更新
    loadItems();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // フッターを追加してAdapterをセット
    getListView().addFooterView(createFooterView(), null, true);
    // The footer is added before the adapter is set, which older ListView versions require for
    // footers to appear.
    setListAdapter(adapter);
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {

    // With no header rows, the footer's position equals the number of items above it, so the
    // checks below cap brands and categories at 10 and notifications at 3. Example: with 10 brands
    // the footer sits at position 10, fails position < 10, and showMaxError runs instead of
    // opening the picker.
    if (v == footerView) {

      // 登録件数が上限に達していれば追加できない
      switch (editType) {

        case TYPE_BRAND:
          if (position < 10) {
            startActivityForResult(BrandCategoryActivity.createIntent(
                getActivity(), ItemType.TYPE_BRAND, ActivityType.TYPE_FAVORITE),
                100);
          } else {
            showMaxError();
          }
          break;

        case TYPE_CATEGORY:
          if (position < 10) {
            startActivityForResult(BrandCategoryActivity.createIntent(
                getActivity(), ItemType.TYPE_CATEGORY, ActivityType.TYPE_FAVORITE),
                100);
          } else {
            showMaxError();
          }
          break;

        case TYPE_NOTIFICATION:
          if (position < 3) {
            startActivityForResult(new Intent(getActivity(), EditNotificationActivity.class),
                100);
          } else {
            showMaxError();
          }
          break;
      }
    }
  }

  @Override
  public void onDestroyView() {
    setListAdapter(null);
    super.onDestroyView();
  }
}
