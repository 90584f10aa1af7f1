/*
 * Base activity that builds a navigation drawer from two parallel resource arrays and sends taps
 * on its rows to other screens. It also starts the session setup that every subclass shares.
 * Subclasses pick their highlighted row through getSelectedNavItem, and returning -1 removes the
 * drawer view and leaves drawerLayout null, which isDrawerOpen, closeDrawer and onBackPressed all
 * allow for. The drawer is built in onPostCreate, after onCreate, and it reads the toolbar field
 * that setContentView(int) fills in. On a fresh start onCreate checks for a stored access token:
 * without one it requests a new member, and with one it fetches member info (when no member id is
 * saved) and registers a push token.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.ui.widget.TutorialFragment;
import jp.torvotro.ecapp.util.ApiUrls;
import jp.torvotro.ecapp.util.AppPrefs;
import jp.torvotro.ecapp.util.ErrorDialogUtil;
import jp.torvotro.ecapp.util.GcmHelper;

/**
 * メニューナビゲーションドロワーの表示と、その機能を提供するベースとなるActivity.
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Used both as the log tag and as the tag for requests queued in RequestManager.
   */
  static final String TAG = BaseActivity.class.getSimpleName();

  /**
   * Both arrays are indexed by nav item id 0 to 8. Their order must match each other and the cases
   * in navigateTo and isImmediateItem, so adding an item means extending all four.
   */
  private static final int[] navTitleIds = {
      R.string.nav_drawer_item_home,
      R.string.nav_drawer_item_favorite,
      R.string.nav_drawer_item_shop,
      R.string.nav_drawer_item_cart,
      R.string.nav_drawer_item_service,
      R.string.nav_drawer_item_how_to,
      R.string.nav_drawer_item_help,
      R.string.nav_drawer_item_settings,
      R.string.nav_drawer_item_mail};

  private static final int[] navIconIds = {
      R.drawable.menu_icon_top,
      R.drawable.menu_icon_favorite,
      R.drawable.menu_icon_shop,
      R.drawable.menu_icon_cart,
      R.drawable.menu_icon_info,
      R.drawable.menu_icon_howto,
      R.drawable.menu_icon_help,
      R.drawable.menu_icon_setting,
      R.drawable.menu_icon_mail};


  /**
   * Filled lazily by getToolbar. It stays null when the layout has no toolbar_actionbar view, and
   * setupDrawer then skips the navigation icon.
   */
  private Toolbar toolbar;
  private ViewGroup navItemsContainer;

  /**
   * Nav item ids in display order. Position i here matches row view menuItemViews[i], which
   * highlightSelectedItem relies on to restyle each row.
   */
  private ArrayList<Integer> menuItemIds = new ArrayList<>();
  /**
   * Stays null until addNavItemViews finds the items container, and highlightSelectedItem does
   * nothing while it is null.
   */
  private View[] menuItemViews = null;

  /**
   * Null when the layout has no drawer_layout or when getSelectedNavItem returns -1. isDrawerOpen
   * and closeDrawer check for null before using it.
   */
  DrawerLayout drawerLayout;

  /**
   * Created in onCreate and used to delay navigateTo by 250 ms for items 0 to 2.
   */
  private Handler handler;

  //プッシュ登録用
  AsyncTask<Void, Void, Void> registerTask;

  /**
   * ナビゲーションドロワー項目のビューを生成します。アイコンのリソースIDが0の場合はアイコンを表示しません。
   *
   * @param itemId 項目の位置
   */
  private View createNavItemView(int itemId, ViewGroup parent) {
    // Both ids stay 0 for an id outside the array bounds. For example, id 3 takes
    // nav_drawer_item_cart and menu_icon_cart from index 3 of each array.
    int titleResId = 0, iconResId = 0;
    // Computed once when the row is built; later selection changes go through
    // highlightSelectedItem.
    boolean selected = (getSelectedNavItem() == itemId);

    //レイアウトを生成
    View view = getLayoutInflater().inflate(R.layout.nav_drawer_item, parent, false);
    ImageView iconView = (ImageView) view.findViewById(R.id.icon);
    TextView titleView = (TextView) view.findViewById(R.id.title);

    //リソースの取得
    if (itemId >= 0 && itemId < navIconIds.length) {
      iconResId = navIconIds[itemId];
    }
    if (itemId >= 0 && itemId < navTitleIds.length) {
      titleResId = navTitleIds[itemId];
    }
    // アイコンとテキストの設定
    iconView.setVisibility((iconResId > 0) ? View.VISIBLE : View.GONE);
    // Resource ids are positive, so a 0 left by the bounds check hides the icon view and skips
    // setImageResource.
    if (iconResId > 0) {
      iconView.setImageResource(iconResId);
    }
    titleView.setText(getString(titleResId));
    //選択されたアイテムかどうかを見てレイアウトを変える
    styleNavItem(view, itemId, selected);
    // Each row's listener carries its own item id, which is also its index in the two arrays.
    view.setOnClickListener(new NavItemClickListener(this, itemId));

    return view;
  }

  /**
   * Restyles every built row so that only the row whose id equals selectedNavIndex gets the
   * selected text color. Rows without a matching entry in menuItemIds are skipped.
   */
  private void highlightSelectedItem(int selectedNavIndex) {
    if (menuItemViews != null) {
      for (int i = 0; i < menuItemViews.length; i++) {
        if (i < menuItemIds.size()) {
          int itemId = menuItemIds.get(i);
          boolean selected = (itemId == selectedNavIndex);
          styleNavItem(menuItemViews[i], itemId, selected);
        }
      }
    }
  }

  /**
   * Selection changes only the title text color, picked from the two nav_drawer_text_color
   * resources.
   */
  private void styleNavItem(View view, int id, boolean selected) {
    TextView titleView = (TextView) view.findViewById(R.id.title);
    titleView.setTextColor(selected ? getResources().getColor(R.color.nav_drawer_text_color_selected) : getResources().getColor(R.color.nav_drawer_text_color));
  }

  /**
   * Items 0, 1, 2 and 7 start their screen and finish this one, so they replace it rather than
   * stack on it. Items 3, 4, 6 and 8 open another screen on top of this one, and item 5 shows the
   * tutorial as a dialog without leaving. Ids outside 0 to 8 do nothing.
   */
  void navigateTo(int itemId) {
    switch (itemId) {
      case 0: {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        break;
      }
      case 1: {
        Intent intent = new Intent(this, FavoriteActivity.class);
        startActivity(intent);
        finish();
        break;
      }
      case 2: {
        Intent intent = new Intent(this, ShopListActivity.class);
        startActivity(intent);
        finish();
        break;
      }
      case 3: {
        Intent intent = new Intent(this, FlowActivity.class);
        startActivity(intent);
        break;
      }
      case 4: {
        Intent intent = new Intent(this, TutorialActivity.class);
        startActivity(intent);
        break;
      }
      case 5: {
        showTutorial(false);
        break;
      }
      case 6: {
        // WebActivity gets the help title resource and the fixed help page to load.
        Intent intent = WebActivity.createIntent(this, R.string.nav_drawer_item_help, "https://shop.example/help/use.html");
        startActivity(intent);
        break;
      }
      case 7: {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
        finish();
        break;
      }
      case 8: {
        Uri uri = Uri.parse("mailto:app_customer@shop.example");
        // ACTION_SENDTO with a mailto URI hands the message to a mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(intent);
        break;
      }
    }
  }

  void onNavItemSelected(int itemId) {
    // Reselecting the current item only runs closeDrawer. For items 0 to 2, navigateTo waits
    // 250 ms while the highlight moves at once, so the 150 ms fade-out of main_content finishes
    // first.
    if (itemId == getSelectedNavItem()) {
      //1つ前と同じ場合は閉じるだけ
      drawerLayout.closeDrawer(Gravity.START);
    } else {
      //ナビゲーションアイテムの選択処理
      if (isImmediateItem(itemId)) {
        //直接呼び出す
        navigateTo(itemId);
      } else {
        //handlerを呼ぶ
        handler.postDelayed(new NavigateRunnable(this, itemId), 250);
        //表示の切り替え
        highlightSelectedItem(itemId);
        //メインコンテンツをフェードアウト
        View mainContent = findViewById(R.id.main_content);
        if (mainContent != null) {
          mainContent.animate().alpha(0).setDuration(150);
        }
      }
      // Runs in both branches, so the drawer slides shut while a delayed navigation is still
      // pending.
      drawerLayout.closeDrawer(Gravity.START);
    }
  }

  /**
   * ナビゲーションアイテムのIDから、遅延させずに直ちに処理を実行する項目かどうか.
   *
   * @param itemId
   * @return
   */
  private boolean isImmediateItem(int itemId) {
    // Only items 0 to 2 fall through to false and take the delayed, animated path in
    // onNavItemSelected.
    switch (itemId) {
      case 3: //フローへのリンク
      case 4: //チュートリアル
      case 5: //チュートリアル
      case 6: //ヘルプ
      case 7: //設定ページ
      case 8: //メール
        return true;
      default:
        return false;
    }
  }

  /**
   * ナビゲーションドロワーの展開処理.
   */
  private void setupDrawer() {
    // The value comes from the subclass hook; -1 means this screen has no drawer.
    int selectedNavIndex = getSelectedNavItem();
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

    if (drawerLayout != null) {
      ScrollView drawerView = (ScrollView) drawerLayout.findViewById(R.id.nav_drawer);

      if (selectedNavIndex == -1) {
        // 表示する必要なし
        if (drawerView != null) {
          ViewGroup parent = (ViewGroup) drawerView.getParent();
          // The drawer view is removed from its parent so it can never be opened on this screen.
          parent.removeView(drawerView);
        }
        // Cleared so isDrawerOpen and closeDrawer treat this activity as having no drawer.
        drawerLayout = null;
        return;
      }

      if (toolbar != null) {
        // Replaces the toolbar's navigation icon with the menu button and passes its clicks to
        // DrawerOpenClickListener.
        toolbar.setNavigationIcon(R.drawable.btn_menu);
        toolbar.setNavigationOnClickListener(new DrawerOpenClickListener(this));
      }

      //ドロワーのトグル処理
      drawerLayout.setDrawerListener(new DrawerStateListener(this));
      //ドロワーの影
      drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);


      // Rows are built only when the drawer is kept.
      populateNavItems();
    }
  }

  /**
   * ナビゲーション項目を設定.
   */
  private void populateNavItems() {
    //項目IDを設定
    menuItemIds.clear();
    // Ids are added in the same 0 to 8 order as the resource arrays, so each row shows the title
    // and icon at its own index.
    menuItemIds.add(0);
    menuItemIds.add(1);
    menuItemIds.add(2);
    menuItemIds.add(3);
    menuItemIds.add(4);
    menuItemIds.add(5);
    menuItemIds.add(6);
    menuItemIds.add(7);
    menuItemIds.add(8);
    addNavItemViews();
  }

  /**
   * ナビゲーション項目のビューを追加.
   */
  private void addNavItemViews() {
    // Without the items container no rows are built and menuItemViews stays null.
    navItemsContainer = (ViewGroup) findViewById(R.id.nav_drawer_items_list);

    if (navItemsContainer != null) {
      // Sized to menuItemIds so that index i of both refers to the same row; the container is
      // emptied first so a rebuild does not duplicate rows.
      menuItemViews = new View[menuItemIds.size()];
      //既存の項目を削除
      navItemsContainer.removeAllViews();
      int i = 0;
      for (int navItemId : menuItemIds) {
        menuItemViews[i] = createNavItemView(navItemId, navItemsContainer);
        navItemsContainer.addView(menuItemViews[i]);
        ++i;
      }
    }
  }

  /**
   * Returns the navigation drawer item that corresponds to this Activity. Subclasses of BaseActivity override this to indicate what nav drawer item corresponds to them
   * Return -1 to mean that this Activity should not have a Nav Drawer.
   */
  protected int getSelectedNavItem() {
    return -1;
  }

  protected boolean isDrawerOpen() {
    return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
  }

  protected void closeDrawer() {
    if (drawerLayout != null) {
      drawerLayout.closeDrawer(Gravity.START);
    }
  }

  // Subclasses can override to add their own actions to the drawer slide (e.g. set background)
  protected void onDrawerSlide(float slideOffset) {

  }

  // Subclasses can override to respond to state changes
  protected void onNavStateChanged(boolean isOpen, boolean isSlideOrSettling) {

  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    // Only this layout-id overload looks up the toolbar, and setupDrawer later reads the field it
    // fills.
    getToolbar();
  }

  /**
   * Looks up toolbar_actionbar once and installs it as the support action bar. If the view is
   * missing, the field stays null and the lookup repeats on the next call.
   */
  protected Toolbar getToolbar() {
    if (toolbar == null) {
      toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
      if (toolbar != null) {
        //ツールバーを指定
        setSupportActionBar(toolbar);
      }
    }
    return toolbar;
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer, and it leaves the screen only when the drawer is closed or
    // absent.
    if (isDrawerOpen()) {
      closeDrawer();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // New users are sent to TutorialActivity first and this screen is finished.
    if (AppPrefs.isNewUser(this)) {
      Intent intent = new Intent(this, TutorialActivity.class);
      startActivity(intent);
      finish();
    }

    handler = new Handler();

    // Only on a fresh start; a restored instance skips the session requests.
    if (savedInstanceState == null) {
      ensureSession();
    }

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }


  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // By now the subclass has set its layout, so the drawer_layout and toolbar lookups can find
    // their views.
    setupDrawer();

    //アニメーションの追加 - とりあえず来た時にAlphaをつける
    View mainContent = findViewById(R.id.main_content);
    if (mainContent != null) {
      // main_content starts fully transparent and fades in over 250 ms, the counterpart of the 150
      // ms fade-out in onNavItemSelected.
      mainContent.setAlpha(0f);
      mainContent.animate().alpha(1f).setDuration(250);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Checked on every resume, not only at creation, so coming back with no network shows the
    // dialog again.
    if (!ErrorDialogUtil.isNetworkAvailable(this)) {
      ErrorDialogUtil.showNoNetworkDialog(this);
    }

    // Google Play services availability is also checked on every resume.
    GcmHelper.checkPlayServices(this);
  }

  /**
   * チュートリアルを表示.
   *
   * @param fromSettings チュートリアルに new_user として渡す値
   */
  protected void showTutorial(boolean fromSettings) {
    // Shown as a dialog over the current screen under the tag tutorial_dialog; navigateTo passes
    // false for item 5.
    TutorialFragment tutorial = new TutorialFragment();
    Bundle args = new Bundle();
    args.putBoolean("new_user", fromSettings);
    tutorial.setArguments(args);
    tutorial.show(getSupportFragmentManager(), "tutorial_dialog");
  }

  /**
   * アクセストークン取得
   */
  private void ensureSession() {
    // An empty or missing token means there is no session yet, so a new member is requested and
    // AccessTokenSuccessListener receives the reply. Otherwise member info and push registration
    // start right away.
    String accessToken = AppPrefs.getAccessToken(this);
    if (TextUtils.isEmpty(accessToken)) {
      ApiRequest<Result> request = new ApiRequest<>(
          Request.Method.POST,
          ApiUrls.newMemberUrl(),
          Result.class,
          ApiRequest.getDefaultHeaders(),
          new AccessTokenSuccessListener(this),
          new NewMemberErrorListener(this)
      );
      // 30 second timeout with 2 retries, using Volley's default backoff multiplier.
      request.setRetryPolicy(new DefaultRetryPolicy(30000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      request.setShouldCache(true);
      // Queued under TAG through the shared RequestManager, which is built from the application
      // context.
      RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, TAG);
    } else {
      //ユーザ情報取得
      fetchUserInfo();

      //プッシュ登録
      registerPushToken();
    }
  }

  /**
   * ユーザ情報取得.
   */
  private void fetchUserInfo() {
    // Sends the member request only when no member id is stored; with an id saved it does nothing.
    // It uses authHeaders because ensureSession calls it only once a token exists.
    String memberId = AppPrefs.getMemberId(this);
    if (TextUtils.isEmpty(memberId)) {
      ApiRequest<Result> request = new ApiRequest<>(
          Request.Method.POST,
          ApiUrls.memberUrl(),
          Result.class,
          ApiRequest.authHeaders(this),
          new UserIdSuccessListener(this),
          new MemberInfoErrorListener(this)
      );
      request.setRetryPolicy(new DefaultRetryPolicy(30000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      request.setShouldCache(true);
      RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, TAG);
    }
  }

  /**
   * プッシュ登録IDがなければ登録処理を実行する.
   */
  final void registerPushToken() {
    // Starts RegisterDeviceTask in the background only when no registration id is stored, and
    // keeps the task in registerTask.
    String regId = GcmHelper.getRegistrationId(this);
    if (TextUtils.isEmpty(regId)) {
      registerTask = new RegisterDeviceTask(this);
      registerTask.execute(null, null, null);
    } else {
      Log.d(TAG, "reg_id : " + regId);
    }
  }


}
