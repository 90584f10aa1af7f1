/*
 * Hosts the edit screen for one list of brands, categories or notifications, chosen by the
 * EditType passed through createIntent, and settles the pending edits that its EditListFragment
 * shows. Rows carry two flags: temp_add marks an added row not yet kept, and temp_delete marks a
 * removed row not yet dropped. commitTempEdits makes both final and discardTempEdits undoes both,
 * each in one ActiveAndroid transaction and each closing the screen afterwards. requestData posts
 * the exported notifications to the arrival-notice endpoint behind a progress dialog, and the
 * outcome goes to EditListSuccessListener and EditListErrorListener.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.List;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.GsonRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.database.model.Notification;
import jp.torvotro.ecapp.type.EditType;
import jp.torvotro.ecapp.ui.widget.ProgressFragment;
import jp.torvotro.ecapp.util.ApiUrls;
import jp.torvotro.ecapp.util.NotificationExporter;

public class EditListActivity extends AppCompatActivity {

  private static final String TAG = EditListActivity.class.getSimpleName();

  /**
   * Set in onCreate from the intent extra; commitTempEdits and discardTempEdits both switch on it
   * to pick which table to touch.
   */
  EditType editType;

  /**
   * The extra key must match the one read in onCreate and in EditListFragment.onCreate, which
   * receives a copy of the same extras.
   */
  public static Intent createIntent(Context context, EditType editType) {
    Intent intent = new Intent(context, EditListActivity.class);
    intent.putExtra("ARG_EDIT_TYPE", editType);
    return intent;
  }

  /**
   * TAG is used for both the progress dialog and the queued request, so cancelPendingRequests(TAG) in
   * onDestroy drops a request that is still pending.
   */
  final void requestData() {

    ProgressFragment progressFragment = new ProgressFragment();
    progressFragment.show(getFragmentManager(), TAG);

    // リクエスト作成
    String url = ApiUrls.arrivalNoticeUrl();
    // The body is built by NotificationExporter at the moment of the call and sent with the auth
    // headers from ApiRequest; both listeners receive the same progress dialog.
    GsonRequest<Result> request = new GsonRequest<>(
        Request.Method.POST,
        url,
        Result.class,
        ApiRequest.authHeaders(this),
        NotificationExporter.exportNotifications(),
        new EditListSuccessListener(this, progressFragment),
        new EditListErrorListener(this, progressFragment)
    );

    // リトライ
    request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    // リクエストを投げる
    RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, TAG);
  }

  /**
   * Makes pending edits final: rows marked for deletion are removed first, then every row marked
   * as added has its flag cleared and is saved, so it becomes an ordinary row. Example: with brand
   * A flagged temp_add and brand B flagged temp_delete, B is deleted and A stays with tempAdd
   * false.
   */
  final void commitTempEdits() {

    // 一時追加・一時削除の内容をDBに確定する
    ActiveAndroid.beginTransaction();
    try {

      switch (editType) {

        case TYPE_BRAND:

          // 元データ削除処理
          new Delete()
              .from(Brand.class)
              .where("temp_delete = ?", true)
              .execute();

          // ブランド
          List<Brand> brands = new Select()
              .from(Brand.class)
              .where("temp_add = ?", true)
              .execute();
          for (Brand brand : brands) {
            brand.tempAdd = false;
            brand.save();
          }
          break;

        case TYPE_CATEGORY:

          // 元データ削除処理
          new Delete()
              .from(Category.class)
              .where("temp_delete = ?", true)
              .execute();

          // カテゴリ
          List<Category> categories = new Select()
              .from(Category.class)
              .where("temp_add = ?", true)
              .execute();
          for (Category category : categories) {
            category.tempAdd = false;
            category.save();
          }
          break;

        case TYPE_NOTIFICATION:

          // 元データ削除処理
          new Delete()
              .from(Notification.class)
              .where("temp_delete = ?", true)
              .execute();

          // 通知
          List<Notification> notifications = new Select()
              .from(Notification.class)
              .where("temp_add = ?", true)
              .execute();
          for (Notification notification : notifications) {
            notification.tempAdd = false;
            notification.save();
          }
          break;
      }

      // Reached only if every query above succeeded; if one throws, endTransaction runs without
      // this mark and ActiveAndroid rolls the batch back, while finish() in the finally block
      // still closes the screen.
      ActiveAndroid.setTransactionSuccessful();
    } finally {

      // トランザクション終了
      ActiveAndroid.endTransaction();

      // バックする
      finish();
    }
  }

  /**
   * Reverses commitTempEdits: rows added in this session are deleted, and rows hidden for deletion
   * get tempDelete cleared and are saved, restoring the list as it was before editing. Example:
   * brand A flagged temp_add is removed and brand B flagged temp_delete comes back as a normal
   * row.
   */
  final void discardTempEdits() {

    // 一時追加・一時削除の内容を取り消す
    ActiveAndroid.beginTransaction();
    try {

      switch (editType) {

        case TYPE_BRAND:

          // ブランド
          new Delete()
              .from(Brand.class)
              .where("temp_add = ?", true)
              .execute();
          List<Brand> brands = new Select()
              .from(Brand.class)
              .where("temp_delete = ?", true)
              .execute();
          for (Brand brand : brands) {
            brand.tempDelete = false;
            brand.save();
          }
          break;

        case TYPE_CATEGORY:

          // カテゴリ
          new Delete()
              .from(Category.class)
              .where("temp_add = ?", true)
              .execute();
          List<Category> categories = new Select()
              .from(Category.class)
              .where("temp_delete = ?", true)
              .execute();
          for (Category category : categories) {
            category.tempDelete = false;
            category.save();
          }
          break;

        case TYPE_NOTIFICATION:

          // 通知
          new Delete()
              .from(Notification.class)
              .where("temp_add = ?", true)
              .execute();
          List<Notification> notifications = new Select()
              .from(Notification.class)
              .where("temp_delete = ?", true)
              .execute();
          for (Notification notification : notifications) {
            notification.tempDelete = false;
            notification.save();
          }
          break;
      }

      // As in commitTempEdits, a throw skips this mark so the changes roll back, and the screen
      // closes either way.
      ActiveAndroid.setTransactionSuccessful();
    } finally {

      // トランザクション終了
      ActiveAndroid.endTransaction();

      // バックする
      finish();
    }
  }

  /**
   * Back discards every pending edit, and the screen closes through the finish() inside
   * discardTempEdits.
   */
  @Override
  public void onBackPressed() {
    discardTempEdits();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_list);

    // 呼び出し元のActivityによって表示を変更する
    editType = (EditType) getIntent().getExtras()
                                     .getSerializable("ARG_EDIT_TYPE");

    // ツールバーのセット
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
    setSupportActionBar(toolbar);

    // ツールバーの右ボタンのセット
    ImageButton confirmButton = (ImageButton) toolbar.findViewById(R.id.btn_action);
    confirmButton.setImageResource(R.drawable.selector_btn_confirm);
    confirmButton.setOnClickListener(new EditListConfirmClickListener(this));

    // 戻るボタンを設置
    toolbar.setNavigationIcon(R.drawable.btn_back);
    toolbar.setNavigationOnClickListener(new EditListBackClickListener(this));

    // フラグメントをセットする
    EditListFragment editListFragment = new EditListFragment();
    // The fragment gets a copy of all intent extras, so it reads ARG_EDIT_TYPE from its own
    // arguments rather than from the activity.
    Bundle bundle = new Bundle();
    Bundle args = getIntent().getExtras();
    if (args != null) {
      bundle.putAll(args);
    }
    editListFragment.setArguments(bundle);

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.replace(R.id.fragment, editListFragment);
    ft.commit();
  }

  @Override
  protected void onDestroy() {
    // リクエストのキャンセル
    RequestManager.getInstance(this).cancelPendingRequests(TAG);
    super.onDestroy();
  }
}
