/*
 * Screen that loads either the brand tree or the category tree from the API and passes the reply
 * to its listener classes. The item and activity types come from the launching intent:
 * createIntent stores them under the same keys that onCreate reads back. onDestroy cancels any
 * request still queued under TAG.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.util.ApiUrls;

/**
 * ブランド・カテゴリ一覧を表示するActivity.
 *
 */
public class BrandCategoryActivity extends AppCompatActivity {

  static final String TAG = BrandCategoryActivity.class.getSimpleName();


  /**
   * Null when the intent has no extras; loadItems then loads the category tree.
   */
  ItemType itemType;
  ActivityType activityType;

  public static Intent createIntent(Context context, ItemType itemType, ActivityType activityType) {
    Intent intent = new Intent(context, BrandCategoryActivity.class);
    //値を渡す
    intent.putExtra("ARG_ITEM_TYPE", itemType);
    intent.putExtra("ARG_ACTIVITY_TYPE", activityType);
    return intent;
  }

  private void loadItems() {

    String apiUrl;
    // Only TYPE_BRAND selects the brand tree; every other type, including null, loads the category
    // tree.
    if (itemType == ItemType.TYPE_BRAND) {
      apiUrl = ApiUrls.brandTreeUrl();
    } else {
      apiUrl = ApiUrls.categoryTreeUrl();
    }

    // No request is sent when the chosen URL is empty.
    if (!TextUtils.isEmpty(apiUrl)) {
      ApiRequest<Result> request = new ApiRequest<>(
          Request.Method.GET,
          apiUrl,
          Result.class,
          ApiRequest.getDefaultHeaders(),
          newSuccessListener(),
          newErrorListener()
      );
      // 30 second timeout with 2 retries, using Volley's default backoff multiplier.
      request.setRetryPolicy(new DefaultRetryPolicy(30000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      request.setShouldCache(true);
      RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, TAG);
    }

  }

  private Response.Listener<Result> newSuccessListener() {
    return new BrandCategoryResultListener(this);
  }

  private Response.ErrorListener newErrorListener() {
    return new BrandCategoryErrorListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_brand_category);

    // 引数がある場合は取得する
    if (getIntent().getExtras() != null) {
      itemType = (ItemType) getIntent().getSerializableExtra("ARG_ITEM_TYPE");
      activityType = (ActivityType) getIntent().getSerializableExtra("ARG_ACTIVITY_TYPE");
    }

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
    setSupportActionBar(toolbar);

    toolbar.setNavigationIcon(R.drawable.btn_back);
    toolbar.setNavigationOnClickListener(new BrandCategoryCloseClickListener(this));

    loadItems();
  }

  @Override
  protected void onDestroy() {
    // Pending requests tagged TAG are cancelled so their listeners are not called after this
    // screen is gone.
    RequestManager.getInstance(this).cancelPendingRequests(TAG);
    super.onDestroy();
  }


}
