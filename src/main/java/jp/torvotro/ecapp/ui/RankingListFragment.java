/*
 * Shows two rankings, access and accessory, in a two-column grid under section headings.
 * onActivityCreated either restores the list that onSaveInstanceState stored under "ranking_list",
 * or clears it and queues one request per ranking, each with a RankingResponseListener that
 * carries its section name. setupRecyclerView must run before loadRanking, because loadRanking
 * reads the adapter's item count. refreshCallback is taken from the parent fragment or activity in
 * onAttach and cleared in onDetach.
 */
package jp.torvotro.ecapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.Ranking;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.ui.widget.GridBottomSpacingDecoration;
import jp.torvotro.ecapp.util.ApiUrls;

/**
 * ランキングタブ。アクセスランキングとアクセサリーランキングを見出し付きの2列グリッドで表示する。
 */
public class RankingListFragment extends Fragment {

    private static final String TAG = RankingListFragment.class.getSimpleName();

    private View rootView = null;
    RankingAdapter adapter;
    /**
     * 受信したランキング。リフレッシュで空にして取り直す
     */
    ArrayList<Ranking> rankings;
    View emptyView;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean isLoading = false;
    RefreshLayoutCallback refreshCallback;

    /**
     * ランキングを1つ取得します。応答は sectionName の見出しで rankings に追加される
     *
     * @param sectionName 応答にタイトルが無いときの見出し
     * @param accessory   アクセサリーランキングなら true
     */
    final void loadRanking(String sectionName, boolean accessory) {
        String url = ApiUrls.rankingUrl(accessory);
        // An empty URL skips the whole call: no request is queued, isLoading is left as it was and
        // no refresh indicator is posted.
        if (!TextUtils.isEmpty(url)) {
            ApiRequest<Result> request = new ApiRequest<>(
                    Request.Method.GET,
                    url,
                    Result.class,
                    ApiRequest.getDefaultHeaders(),
                    new RankingResponseListener(this, sectionName),
                    new RankingErrorListener(this)
            );
            // Each request waits up to 30,000 ms, is retried twice and uses Volley's default
            // backoff multiplier. It is queued under TAG, the same kind of tag that
            // RequestManager.cancelPendingRequests takes.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(true);
            RequestManager.getInstance(getActivity().getApplicationContext()).addToRequestQueue(request, TAG);
            // Both loadRanking calls from onActivityCreated set this flag. Nothing in this class
            // sets it back to false.
            isLoading = true;

            // 一覧が空のときはリフレッシュ表示
            if (adapter.getItemCount() == 0) {
                // The refresh starter is posted to the layout's queue, so it runs later on the UI
                // thread rather than inside onActivityCreated. On a first load both calls see an
                // empty adapter, so two starters are posted.
                swipeRefreshLayout.post(new RankingRefreshStarter(this));
            }
        }
    }

    /**
     * Needs rootView from onCreateView, so this can only run from onActivityCreated or later.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.scroll);
        adapter = new RankingAdapter(new RankingGoodsClickListener(this));
        // 見出し行は1行すべてを使う
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The lookup is given the layout manager so that heading rows can span both columns while
        // goods take one column each.
        layoutManager.setSpanSizeLookup(new RankingSpanSizeLookup(this, layoutManager));
        recyclerView.addOnScrollListener(new RankingScrollListener(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridBottomSpacingDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 親フラグメントが RefreshLayoutCallback なら親を、そうでなければ Activity を使う
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment fragment = getParentFragment();
        // The parent fragment is checked first. If neither the parent nor the activity implements
        // RefreshLayoutCallback, the field keeps its previous value, which is null after onDetach.
        if (fragment != null && fragment instanceof RefreshLayoutCallback) {
            refreshCallback = (RefreshLayoutCallback) fragment;
        } else if (activity != null && activity instanceof RefreshLayoutCallback) {
            refreshCallback = (RefreshLayoutCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here means the fragment keeps no reference to a host it has been
        // detached from.
        refreshCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_item_list, container, false);

        emptyView = rootView.findViewById(R.id.empty_view);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.refresh_progress_1,
                    R.color.refresh_progress_2,
                    R.color.refresh_progress_3
            );
            swipeRefreshLayout.setOnRefreshListener(new RankingRefreshListener(this));
            swipeRefreshLayout.setEnabled(true);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 復帰処理
        if (savedInstanceState != null) {
            // The saved list comes back through an unchecked cast from the Serializable stored
            // under the same key.
            rankings = (ArrayList<Ranking>) savedInstanceState.getSerializable("ranking_list");
        }

        setupRecyclerView();
        // An empty restored list is treated the same as having no saved list, so both rankings are
        // requested again. The two responses may arrive in either order.
        if (rankings == null || rankings.isEmpty()) {
            rankings = new ArrayList<>();
            loadRanking("アクセスランキング", false);
            loadRanking("アクセサリーランキング", true);
        } else {
            adapter.setRankings(rankings);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current list, including any sections received so far, under the key that
        // onActivityCreated reads.
        outState.putSerializable("ranking_list", rankings);
    }

    @Override
    public void onDestroyView() {
        // The adapter lives in a field and outlives the view, so it is detached from the
        // RecyclerView before the view hierarchy is torn down.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }
}
