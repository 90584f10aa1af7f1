/*
 * Hosts the home screen: an endlessly looping pager of tabs titled from the tab_names array, shown
 * by brand or by category according to the item type in the launch intent. onCreate reads the
 * intent extras and forwards event and query launches to ResultActivity. It then loads brands or
 * categories from the local database and builds the pager, its icon and title strips, and the type
 * switch button. Child pages hand over their SwipeRefreshLayout through three callback interfaces,
 * and each callback registers an app bar offset listener for that layout at most once, tracked in
 * offsetListened.
 */
package jp.torvotro.ecapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.type.ItemType;
import jp.torvotro.ecapp.database.model.Brand;
import jp.torvotro.ecapp.database.model.Category;
import jp.torvotro.ecapp.ui.widget.FloatingImageButton;
import jp.torvotro.ecapp.ui.widget.InfinitePagerAdapter;
import jp.torvotro.ecapp.ui.widget.InfiniteViewPager;
import jp.torvotro.ecapp.ui.widget.viewpager.PagerIconStrip;
import jp.torvotro.ecapp.ui.widget.viewpager.PagerTitleStrip;

public class MainActivity extends BaseActivity implements EventListLoadMoreCallback, RefreshLayoutConsumer, RefreshLayoutCallback {

    private static final String logTag = MainActivity.class.getSimpleName();

    // Intent Key
    private static final String ARG_EVENT_CODE = "ARG_EVENT_CODE";
    private static final String ARG_ITEM_TYPE = "ARG_ITEM_TYPE";
    private static final String ARG_IS_ARRIVAL_NOTIFICATION = "ARG_IS_ARRIVAL_NOTIFICATION";
    private static final String ARG_IS_NEW_USER = "ARG_IS_NEW_USER";
    private static final String ARG_QUERY = "ARG_QUERY";


    // ViewPager
    private InfiniteViewPager viewPager = null;
    private InfinitePagerAdapter pagerAdapter = null;
    private MainPagerAdapter tabAdapter = null;
    List<String> tabNames;
    List<Brand> brands;
    List<Category> categories;

    ItemType itemType = ItemType.TYPE_BRAND;

    private AppBarLayout appBarLayout;

    private FloatingImageButton changeTypeButton;

    private boolean arrivalNotification = true;
    private boolean newUser = false;

    /**
     * onCreate forwards an intent carrying this extra to ResultActivity with all of its extras.
     */
    public static Intent newEventIntent(Context context, String eventCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_EVENT_CODE, eventCode);
        return intent;
    }

    public static Intent newItemTypeIntent(Context context, ItemType itemType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_ITEM_TYPE, itemType);
        return intent;
    }

    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task, and NEW_TASK
     * lets callers without an activity context start it.
     */
    public static Intent newArrivalNotificationIntent(Context context, boolean isNewArrival) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_IS_ARRIVAL_NOTIFICATION, isNewArrival);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Like the event code, a query extra makes onCreate forward the launch to ResultActivity.
     */
    public static Intent newQueryIntent(Context context, String query) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_QUERY, query);
        return intent;
    }

    public static Intent newNewUserIntent(Context context, boolean isNewUser) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_IS_NEW_USER, isNewUser);
        return intent;
    }

    // Refresh layouts that already have their AppBarOffsetListener.
    private final Set<SwipeRefreshLayout> offsetListened = new HashSet<>();

    /**
     * All three refresh callbacks route here, on every scroll. The first call for a layout adds an
     * AppBarOffsetListener for it; later calls add none.
     */
    private void setupRefreshListener(SwipeRefreshLayout refreshLayout) {
        // Membership is by the layout object itself, so a layout that comes back through any of
        // the three callbacks is skipped.
        if (offsetListened.add(refreshLayout)) {
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, refreshLayout));
        }
    }

    @Override
    public void onNeedMore(SwipeRefreshLayout refreshLayout) {
        setupRefreshListener(refreshLayout);
    }

    @Override
    public void acceptRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        setupRefreshListener(swipeRefreshLayout);
    }

    @Override
    public void applyRefreshLayout(SwipeRefreshLayout refreshLayout) {
        setupRefreshListener(refreshLayout);
    }

    @Override
    protected int getSelectedNavItem() {
        return 0;
    }

    /**
     * Created along with the activity on the main thread, so its messages run on the main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = getToolbar();
        // Posting defers the title reset until onCreate and the message currently being handled
        // have finished.
        handler.post(new ToolbarTitleReset(this,toolbar));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra overrides its field default only when present: itemType defaults to
            // TYPE_BRAND, arrivalNotification to true and newUser to false.
            if (bundle.containsKey(ARG_ITEM_TYPE)) {
                this.itemType = (ItemType) getIntent().getExtras().getSerializable(ARG_ITEM_TYPE);
            }
            if (bundle.containsKey(ARG_IS_ARRIVAL_NOTIFICATION)) {
                this.arrivalNotification = getIntent().getExtras()
                        .getBoolean(ARG_IS_ARRIVAL_NOTIFICATION);
            }
            if (bundle.containsKey(ARG_IS_NEW_USER)) {
                this.newUser = getIntent().getExtras().getBoolean(ARG_IS_NEW_USER);
            }

            // ResultActivity receives every extra, while this activity goes on to build its own
            // screen instead of finishing, so going back from the result returns here.
            if (bundle.containsKey(ARG_EVENT_CODE) || bundle.containsKey(ARG_QUERY)) {
                // 結果画面を表示
                Intent intent = new Intent(this, ResultActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        // Copied into an ArrayList because Arrays.asList has a fixed size and the list may be
        // doubled below.
        tabNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(
                R.array.tab_names)));

        // Only TYPE_BRAND and TYPE_CATEGORY are handled; any other type leaves brands and
        // categories null and tabNames as read.
        switch (this.itemType) {
            case TYPE_BRAND:
                brands = new Select()
                        .from(Brand.class)
                        .execute();
                if (brands == null || brands.isEmpty()) {
                    // With no rows stored, the list is appended to itself, so it doubles in the
                    // same order: for example, titles A, B, C become A, B, C, A, B, C.
                    tabNames.addAll(tabNames);
                }
                break;
            case TYPE_CATEGORY:
                categories = new Select()
                        .from(Category.class)
                        .execute();
                if (categories == null || categories.isEmpty()) {
                    tabNames.addAll(tabNames);
                }
                break;
        }

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        viewPager = (InfiniteViewPager) findViewById(R.id.view_pager);

        PagerIconStrip tabStrip = (PagerIconStrip) findViewById(R.id.tab_strip);
        PagerTitleStrip titleStrip = (PagerTitleStrip) findViewById(R.id.title_strip);

        tabAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        // viewPager loop
        pagerAdapter = new InfinitePagerAdapter(tabAdapter);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabStrip.setViewPager(viewPager, titleStrip);

        changeTypeButton = (FloatingImageButton) findViewById(R.id.btn_change_item_type);
        // The brand image is used for TYPE_BRAND and the category image for any other type.
        changeTypeButton.setImageResource(itemType == ItemType.TYPE_BRAND
                ? R.drawable.change_btn_brand
                : R.drawable.change_btn_category);
        changeTypeButton.setOnClickListener(new TypeSwitchClickListener(this));

        // Passing 0 for both animations shows this activity without a transition. The pager then
        // opens at page 0 unless the intent passed false for arrival notification, in which case
        // it opens at page 4.
        overridePendingTransition(0, 0);

        // 新着通知フラグで初期ページを切り替える
        viewPager.setCurrentItem(arrivalNotification ? 0 : 4);

        if (newUser) {
            // 初回起動の時のみヘルプを表示
            showTutorial(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Notifications open on top of this screen, while search replaces it because finish()
            // closes this activity after starting SearchActivity.
            case R.id.action_notification:
                startActivity(new Intent(this, MessageListActivity.class));
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;
            // Items not handled here go to the superclass; the handled ones return true.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
