/*
 * Shows a two-column, swipe-to-refresh grid of goods fetched page by page from the goods API. Each
 * static factory stores its search criteria in the arguments bundle. buildUrl reads that bundle
 * together with pageNumber to form the request URL, and loadGoods sends the request through the
 * shared Volley queue, which hands the response to ItemListLoadListener or ItemListErrorListener.
 * onCreateView must run before onActivityCreated, which wires the grid in setUpViews and then
 * either refills the adapter from a restored list or starts the first load. goodsList and
 * pageNumber are saved across recreation, and the package-visible fields are reachable by the
 * helper classes that are given this fragment.
 */
package jp.torvotro.ecapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.api.model.shop.Shop.ShopInfo;
import jp.torvotro.ecapp.ui.widget.GridSpacingItemDecoration;
import jp.torvotro.ecapp.util.ApiUrls;
import jp.torvotro.ecapp.util.AppPrefs;

public class ItemListFragment extends Fragment {

    private static final String logTag = ItemListFragment.class.getSimpleName();

    /**
     * In buildUrl the keyword becomes a free-text query parameter through ApiUrls.appendQuery.
     */
    public static ItemListFragment newKeywordInstance(String keyword) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ItemListFragment.ARG_KEYWORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 属性指定で検索する
     */
    public static ItemListFragment newAttributeInstance() {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        // Stores true, so buildUrl calls appendAttributeFlag with true.
        bundle.putBoolean(ItemListFragment.ARG_ATTRIBUTE, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * ブランドいち
     */
    public static ItemListFragment newBrandInstance(ArrayList<String> brandIds) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        // buildUrl tests only containsKey, so the key still triggers appendBrandIds when the list
        // passed is empty or null.
        bundle.putStringArrayList(ARG_BRAND_IDS, brandIds);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * シリーズいち
     */
    public static ItemListFragment newSeriesInstance(ArrayList<String> seriesIds) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_SERIES_IDS, seriesIds);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * カテゴリいち
     */
    public static ItemListFragment newCategoryInstance(ArrayList<String> categoryIds) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_CATEGORY_IDS, categoryIds);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Both lists are appended to the same URL, categories first and then types: for ["3"] and
     * ["7"] on page 1, buildUrl calls goodsBuilder(1), then appendCategoryIds with ["3"], then
     * appendTypeIds with ["7"].
     */
    public static ItemListFragment newCategoryTypeInstance(ArrayList<String> categoryIds,ArrayList<String> typeIds) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_CATEGORY_IDS, categoryIds);
        bundle.putStringArrayList(ARG_TYPE_IDS, typeIds);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * 商品ID配列で検索する
     */
    public static ItemListFragment newGoodsIdsInstance(ArrayList<String> goodsIds) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_GOODS_IDS, goodsIds);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * おすすめ商品
     */
    public static ItemListFragment newRecommendInstance() {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        // In recommendation mode buildUrl swaps in recommendGoodsBuilder, keyed by the member ID
        // read from AppPrefs, unless an event code is also present.
        bundle.putBoolean(ARG_RECOMMEND, true);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Starts from the plain goods builder for the current page and applies each criterion whose
     * key is present, in the fixed order below, with each append taking the previous builder. The
     * final chain picks a different base builder instead of appending. With no arguments the
     * result is just goodsBuilder(pageNumber).
     */
    private Uri.Builder buildUrl() {
        Uri.Builder builder=ApiUrls.goodsBuilder(pageNumber);
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey(ARG_GOODS_IDS)) {
                builder = ApiUrls.appendGoodsIds(builder, bundle.getStringArrayList(ARG_GOODS_IDS));
            }
            if (bundle.containsKey(ARG_BRAND_IDS)) {
                builder = ApiUrls.appendBrandIds(builder, bundle.getStringArrayList(ARG_BRAND_IDS));
            }
            if (bundle.containsKey(ARG_SERIES_IDS)) {
                builder = ApiUrls.appendSeriesIds(builder, bundle.getStringArrayList(ARG_SERIES_IDS));
            }
            if (bundle.containsKey(ARG_CATEGORY_IDS)) {
                builder = ApiUrls.appendCategoryIds(builder, bundle.getStringArrayList(ARG_CATEGORY_IDS));
            }
            if (bundle.containsKey(ARG_TYPE_IDS)) {
                builder = ApiUrls.appendTypeIds(builder, bundle.getStringArrayList(ARG_TYPE_IDS));
            }

            // The four serialized BrandCategory criteria share one rule: IDs are sent as an ID
            // filter when the entry has any, otherwise its name is sent as a text query. For
            // example, a brand with an empty ID list and the name "X" goes to appendQuery instead
            // of appendBrandIds.
            if (bundle.containsKey(ARG_BRAND)) {
                BrandCategory brandCategory =
                        (BrandCategory) bundle.getSerializable(ARG_BRAND);
                if (!brandCategory.getIdList().isEmpty()) {
                    builder = ApiUrls.appendBrandIds(builder, brandCategory.getIdList());
                } else {
                    builder = ApiUrls.appendQuery(builder, brandCategory.getName());
                }
            }
            if (bundle.containsKey(ARG_SERIES)) {
                BrandCategory brandCategory =
                        (BrandCategory) bundle.getSerializable(ARG_SERIES);
                if (!brandCategory.getIdList().isEmpty()) {
                    builder = ApiUrls.appendSeriesIds(builder, brandCategory.getIdList());
                } else {
                    builder = ApiUrls.appendQuery(builder, brandCategory.getName());
                }
            }
            if (bundle.containsKey(ARG_CATEGORY)) {
                BrandCategory brandCategory =
                        (BrandCategory) bundle.getSerializable(ARG_CATEGORY);
                if (!brandCategory.getIdList().isEmpty()) {
                    builder = ApiUrls.appendCategoryIds(builder, brandCategory.getIdList());
                } else {
                    builder = ApiUrls.appendQuery(builder, brandCategory.getName());
                }
            }
            if (bundle.containsKey(ARG_TYPE)) {
                BrandCategory brandCategory =
                        (BrandCategory) bundle.getSerializable(ARG_TYPE);
                if (!brandCategory.getIdList().isEmpty()) {
                    builder = ApiUrls.appendTypeIds(builder, brandCategory.getIdList());
                } else {
                    builder = ApiUrls.appendQuery(builder, brandCategory.getName());
                }
            }

            if (bundle.containsKey(ARG_SHOP_INFO)) {
                ShopInfo shopInfo = (ShopInfo) bundle.getSerializable(ARG_SHOP_INFO);
                builder = ApiUrls.appendShopCode(builder, shopInfo.getShopCode());
            }
            if (bundle.containsKey(ARG_KEYWORD)) {
                builder = ApiUrls.appendQuery(builder, bundle.getString(ARG_KEYWORD));
            }
            if (bundle.containsKey(ARG_ATTRIBUTE)) {
                builder = ApiUrls.appendAttributeFlag(builder,
                        bundle.getBoolean(ARG_ATTRIBUTE));
            }
            if (bundle.containsKey(ARG_SORT)) {
                builder = ApiUrls.appendSortByArrival(builder, bundle.getBoolean(ARG_SORT));
            }
            if (bundle.containsKey(ARG_PRICE_ORDER)) {
                builder = ApiUrls.appendSortByPrice(builder,
                        bundle.getBoolean(ARG_PRICE_ORDER));
            }
            // The range is applied only when both bounds are stored. Because containsKey has
            // already passed, the defaults 0 and 1000000000 take effect only if a stored value is
            // not a long.
            if (bundle.containsKey(ARG_MIN_PRICE) && bundle.containsKey(ARG_MAX_PRICE)) {
                builder = ApiUrls.appendPriceRange(builder,
                        bundle.getLong(ARG_MIN_PRICE, 0),
                        bundle.getLong(ARG_MAX_PRICE,
                                1000000000L));
            }
            // The flag must be both present and true; a stored false adds nothing.
            if (bundle.containsKey(ARG_NAVIPLUS) && bundle.getBoolean(ARG_NAVIPLUS)) {
                builder = ApiUrls.appendProvider(builder);
            }
            // Runs last and assigns a builder made from pageNumber and this branch's own argument,
            // so the result is no longer the builder the filters above were appended to. Event
            // code takes precedence over recommendation, and recommendation over query; at most
            // one branch applies.
            if (bundle.containsKey(ARG_EVENT_CODE)) {
                builder = ApiUrls.eventGoodsBuilder(pageNumber,
                        bundle.getString(ARG_EVENT_CODE));
            } else if (bundle.containsKey(ARG_RECOMMEND) && bundle.getBoolean(ARG_RECOMMEND)) {
                builder = ApiUrls.recommendGoodsBuilder(pageNumber,
                        AppPrefs.getMemberId(getActivity()));
            }
            else if (bundle.containsKey(ARG_QUERY)) {
                builder = ApiUrls.goodsBuilderWithQuery(pageNumber, bundle.getString(ARG_QUERY));
            }
        }
        return builder;
    }

    /**
     * Sends one GET for the URL that buildUrl gives for the current pageNumber and marks the
     * fragment as loading. The result comes back only through the two listeners created here.
     * adapter and swipeRefreshLayout are read without checks, so setUpViews and onCreateView must
     * already have run.
     */
    final void loadGoods() {
        Uri.Builder uriBuilder = buildUrl();

        final String url = uriBuilder.build().toString();
        // With an empty URL the method returns before queueing and before loading is set.
        if (TextUtils.isEmpty(url)) {
            // nothing to do
            return;
        }
        Log.d(logTag, "url : " + url);

        ApiRequest<Result> request = new ApiRequest<>(Request.Method.GET, url,Result.class,ApiRequest.getDefaultHeaders(),createSuccessListener(), createErrorListener());
        // Allows 30000 ms for the first attempt and 2 retries. Volley grows the timeout by the
        // multiplier on each retry: 30 s, then 60 s, then 120 s, about 210 s before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Allows Volley to keep the response in its cache for the same URL.
        request.setShouldCache(true);
        // getActivity() is dereferenced here, so the fragment must be attached when a load starts.
        RequestManager.getInstance(getActivity().getApplicationContext())
                .addToRequestQueue(request, logTag);

        // Set only here and never cleared in this class, so it stays true until code outside this
        // class resets it.
        loading = true;

        // 一覧が空のときはリフレッシュ表示
        if (adapter.getItemCount() == 0) {
            // Posting to the layout's queue runs the runnable after the current lifecycle call has
            // returned, instead of inside it.
            swipeRefreshLayout.post(new ItemListRefreshRunnable(this));
        }
    }

    private Response.Listener<Result> createSuccessListener() {
        return new ItemListLoadListener(this);
    }

    private Response.ErrorListener createErrorListener() {
        return new ItemListErrorListener(this);
    }



    /**
     * Argument keys. buildUrl checks them with containsKey, so it is the presence of a key, not
     * only its value, that decides whether a criterion is applied.
     */
    private static final String ARG_BRAND = "ARG_BRAND";
    private static final String ARG_BRAND_IDS = "ARG_BRAND_IDS";
    private static final String ARG_CATEGORY = "ARG_CATEGORY";
    private static final String ARG_CATEGORY_IDS = "ARG_CATEGORY_IDS";
    private static final String ARG_TYPE_IDS="ARG_TYPE_IDS";
    private static final String ARG_TYPE="ARG_TYPE";
    private static final String ARG_EVENT_CODE = "ARG_EVENT_CODE";
    private static final String ARG_GOODS_IDS = "ARG_GOODS_IDS";
    private static final String ARG_KEYWORD = "ARG_KEYWORD";
    private static final String ARG_MAX_PRICE = "ARG_MAX_PRICE";
    private static final String ARG_MIN_PRICE = "ARG_MIN_PRICE";
    private static final String ARG_NAVIPLUS = "ARG_NAVIPLUS";
    private static final String ARG_PRICE_ORDER = "ARG_PRICE_ORDER";
    private static final String ARG_QUERY = "ARG_QUERY";
    private static final String ARG_RECOMMEND = "ARG_RECOMMEND";
    private static final String ARG_SERIES = "ARG_SERIES";
    private static final String ARG_SERIES_IDS = "ARG_SERIES_IDS";
    private static final String ARG_SHOP_INFO = "ARG_SHOP_INFO";
    private static final String ARG_SORT = "ARG_SORT";
    private static final String ARG_ATTRIBUTE = "ARG_ATTRIBUTE";

    /**
     * Replaced by a new instance on every setUpViews call.
     */
    GoodsAdapter adapter;

    /**
     * In onActivityCreated this becomes either the restored list or a new empty one; it is the
     * list that onSaveInstanceState saves.
     */
    ArrayList<Goods> goodsList;

    /**
     * The page passed to every URL builder, starting at 1. It is saved and restored with the list,
     * so a recreated fragment continues from the same page.
     */
    int pageNumber = 1;

    RecyclerView recyclerView;

    private View rootView = null;

    View emptyView;

    /**
     * Looked up only when the host activity is a ResultActivity; otherwise it stays null.
     */
    TextView headerTotal;

    SwipeRefreshLayout swipeRefreshLayout;

    boolean loading = false;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    RefreshLayoutConsumer listener;

    int totalCount = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A parent fragment that implements RefreshLayoutConsumer wins over the activity. If
        // neither implements it, listener stays null.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof RefreshLayoutConsumer) {
            listener = (RefreshLayoutConsumer) fragment;
        } else if (activity != null && activity instanceof RefreshLayoutConsumer) {
            listener = (RefreshLayoutConsumer) activity;
        }
    }

    /**
     * 並び替え指定で検索する
     */
    public static ItemListFragment newSortInstance() {
        ItemListFragment fragment = new ItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SORT, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ItemListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The restored values overwrite the fields before setUpViews, so a recreated fragment can
        // show the saved goods without a network call.
        if (savedInstanceState != null) {
            goodsList = (ArrayList<Goods>) savedInstanceState.getSerializable("goods_list");
            pageNumber = savedInstanceState.getInt("page");
        }
        // init
        setUpViews();

        // A non-empty list is replayed into the new adapter. An empty or missing list triggers
        // loadGoods for the current pageNumber, which after a restore may be above 1.
        if (goodsList != null && !goodsList.isEmpty()) {
            adapter.appendGoods(goodsList);
        } else {
            goodsList = new ArrayList<>();
            loadGoods();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Kept in a field because setUpViews, which runs later from onActivityCreated, looks up
        // the grid in it.
        rootView = inflater.inflate(
                R.layout.fragment_item_list,
                container,
                false);

        emptyView = rootView.findViewById(R.id.empty_view);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id
                .swipe_refresh_layout);

        // The layout may be absent here; when it is present, pull-to-refresh gestures go to
        // ItemListRefreshListener.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.refresh_progress_1,
                    R.color.refresh_progress_2,
                    R.color.refresh_progress_3);
            swipeRefreshLayout.setOnRefreshListener(new ItemListRefreshListener(this));
            swipeRefreshLayout.setEnabled(true);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All rows are rebound whatever the request code, result code or data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the whole list that onActivityCreated puts back, together with the page number
        // that goes with it.
        outState.putSerializable("goods_list", goodsList);
        outState.putInt("page", pageNumber);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter before the view hierarchy goes away makes the RecyclerView let go
        // of its adapter and views. A new adapter is created in setUpViews when the view is built
        // again.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    private void setUpViews() {
        adapter = new GoodsAdapter(new ItemListGoodsListener(this));
        FragmentActivity activity = getActivity();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.scroll);
        if (activity instanceof ResultActivity) {
            headerTotal = (TextView) getActivity().findViewById(R.id.header_total);
        }

        // Two columns; the same manager is handed to the scroll listener and set on the grid.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.addOnScrollListener(new ItemListScrollListener(this, layoutManager));
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
