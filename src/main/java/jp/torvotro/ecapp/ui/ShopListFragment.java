/*
 * Shop list loaded from the API and narrowed by the search box. The adapter is created once in
 * onCreate and outlives view recreation, so onActivityCreated requests shops only while the
 * adapter is empty. The box's query listener drives the adapter's Filter. onShopSelected returns a
 * tapped shop to the caller as a RESULT_OK result. onDestroy cancels requests still pending under
 * TAG.
 */
package jp.torvotro.ecapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.shop.Shop;
import jp.torvotro.ecapp.api.model.shop.ShopResult;
import jp.torvotro.ecapp.ui.widget.SimpleListAdapter;
import jp.torvotro.ecapp.util.ApiUrls;

/**
 * 店舗一覧。API から取得した店舗を名前で絞り込んで表示する。
 * タップした店舗は ShopListActivity では検索結果を開き、それ以外では選択結果として返す。
 */
public class ShopListFragment extends Fragment {

    private static final String TAG = ShopListFragment.class.getSimpleName();

    /**
     * Created in onCreate rather than onCreateView, so shops already loaded survive a rebuilt
     * view.
     */
    SimpleListAdapter<Shop> adapter;

    /**
     * 店舗一覧を取得します
     */
    private void loadShops() {
        String url = ApiUrls.shopListUrl();
        // An empty URL means nothing is requested, and the list stays empty.
        if (!TextUtils.isEmpty(url)) {
            ApiRequest<ShopResult> request = new ApiRequest<>(
                    Request.Method.GET,
                    url,
                    ShopResult.class,
                    ApiRequest.getDefaultHeaders(),
                    new ShopListResponseListener(this),
                    new ShopListErrorListener(this)
            );
            // The request uses a 30,000 ms timeout, two retries and the default backoff, as in the
            // ranking list.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(true);
            // Queued under TAG, so the cancelPendingRequests(TAG) call in onDestroy can drop it.
            RequestManager.getInstance(getActivity().getApplicationContext()).addToRequestQueue(request, TAG);
        }
    }

    /**
     * 選択された店舗を呼び出し元に返して閉じる
     */
    final void onShopSelected(Shop.ShopInfo shopInfo) {
        Intent result = new Intent();
        // The shop goes back under ARG_SHOP_INFO, the same key ResultActivity.createShopIntent
        // uses.
        result.putExtra("ARG_SHOP_INFO", shopInfo);
        getActivity().setResult(Activity.RESULT_OK, result);
        // finish is called after setResult, so the caller receives RESULT_OK with the shop.
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SimpleListAdapter<>(
                getActivity(),
                R.layout.row_simple_list,
                new ArrayList<Shop>()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_list, container, false);

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        // Text filtering is enabled on the list, while the search box drives the adapter's Filter
        // through ShopSearchQueryListener.
        listView.setTextFilterEnabled(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShopItemClickListener(this));

        // 検索ボックスの入力で店舗名を絞り込む
        Filter searchFilter = adapter.getFilter();
        SearchView searchView = (SearchView) view.findViewById(R.id.search_box);
        searchView.setOnQueryTextListener(new ShopSearchQueryListener(this, searchFilter));
        searchView.setOnClickListener(new ShopSearchViewClickListener(this, searchView));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // レスポンスは一覧に追加されるので、空のときだけ取得する
        if (adapter.isEmpty()) {
            loadShops();
        }
    }

    @Override
    public void onDestroy() {
        // 画面を閉じたら応答待ちのリクエストを取り消す
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
