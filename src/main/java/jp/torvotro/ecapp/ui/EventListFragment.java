/*
 * Shows events from the event API in a two-column grid, fetched page by page. loadEvents requests
 * the page held in page and sets loading; the success, error, scroll and refresh listeners are
 * separate classes built with this fragment, and its package-visible fields hold the shared paging
 * state. The view is built in onCreateView and the grid is wired in onActivityCreated. The event
 * list and page number survive recreation through the saved state.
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
import com.android.volley.Response;

import java.util.ArrayList;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.event.Event;
import jp.torvotro.ecapp.api.model.event.EventResult;
import jp.torvotro.ecapp.ui.widget.GridSpacingItemDecoration;
import jp.torvotro.ecapp.util.ApiUrls;

public class EventListFragment extends Fragment {

  private static final String TAG = EventListFragment.class.getSimpleName();

  private View rootView = null;
  EventListAdapter adapter;
  ArrayList<Event> events;
  View emptyView;
  RecyclerView recyclerView;
  SwipeRefreshLayout swipeRefresh;
  /**
   * Never incremented in this class; onActivityCreated restores it from saved state.
   */
  int page = 1;
  boolean loading = false;
  /**
   * Set in onAttach to the parent fragment or the activity, whichever implements
   * EventListLoadMoreCallback, with the parent checked first; it stays null if neither does and is
   * cleared in onDetach.
   */
  EventListLoadMoreCallback listener;

  private Response.Listener<EventResult> createResponseListener() {
    return new EventListSuccessListener(this);
  }

  private Response.ErrorListener createErrorListener() {
    return new EventListErrorListener(this);
  }

  /**
   * Needs rootView, so it must run after onCreateView; the scroll listener gets the same
   * GridLayoutManager that lays out the grid.
   */
  private void setupRecyclerView() {
    recyclerView = (RecyclerView) rootView.findViewById(R.id.scroll);
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
    recyclerView.addOnScrollListener(new EventListScrollListener(this, layoutManager));
    recyclerView.setHasFixedSize(true);
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity()));
    recyclerView.setLayoutManager(layoutManager);
    adapter = new EventListAdapter(new EventListItemSelectListener(this));
    recyclerView.setAdapter(adapter);
  }

  /**
   * loading is set true right after the request is queued. The refresh spinner is posted only
   * while the adapter is empty, so later pages load without pulling the indicator, and posting
   * runs it from the view's message queue rather than immediately.
   */
  final void loadEvents() {

    // リクエストURLの作成
    String url = ApiUrls.eventBuilder(page).build().toString();
    if (!TextUtils.isEmpty(url)) {
      ApiRequest<EventResult> request = new ApiRequest<>(
          Request.Method.GET,
          url,
          EventResult.class,
          ApiRequest.getDefaultHeaders(),
          createResponseListener(),
          createErrorListener()
      );

      // リトライ
      request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      // Responses may be served from Volley's cache, so a repeated load of a page need not reach
      // the network.
      request.setShouldCache(true);

      // リクエストを投げる
      RequestManager.getInstance(getActivity().getApplicationContext()).addToRequestQueue(request, TAG);
      loading = true;

      if (adapter.getItemCount() == 0) {
        swipeRefresh.post(new EventListRefreshRunnable(this));
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // フラグメントのViewのセット
    rootView = inflater.inflate(R.layout.fragment_item_list, container, false);

    // Emptyビューのセット
    emptyView = rootView.findViewById(R.id.empty_view);

    // リフレッシュレイアウトのセット
    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    if (swipeRefresh != null) {
      swipeRefresh.setColorSchemeResources(
          R.color.refresh_progress_1,
          R.color.refresh_progress_2,
          R.color.refresh_progress_3
      );
      swipeRefresh.setOnRefreshListener(new EventListRefreshListener(this));
      swipeRefresh.setEnabled(true);
    }

    return rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fragmentからの場合はParentFragment、Activityからの場合はActivity
    // interfaceを実装していなければ無効
    Fragment fragment = getParentFragment();
    if (fragment != null && fragment instanceof EventListLoadMoreCallback) {
      listener = (EventListLoadMoreCallback) fragment;
    } else if (activity != null && activity instanceof EventListLoadMoreCallback) {
      listener = (EventListLoadMoreCallback) activity;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // 復帰処理
    if (savedInstanceState != null) {
      // Unchecked cast: the bundle holds the ArrayList stored by onSaveInstanceState.
      events = (ArrayList<Event>) savedInstanceState.getSerializable("event_list");
      page = savedInstanceState.getInt("page");
    }

    setupRecyclerView();
    // An empty restored list counts as nothing restored, so a fresh request goes out for the saved
    // page number; otherwise the restored events go straight into the new adapter with no request.
    if (events == null || events.isEmpty()) {
      events = new ArrayList<>();
      loadEvents();
    } else {
      adapter.addEvents(events);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("event_list", events);
    outState.putInt("page", page);
  }

  @Override
  public void onDestroyView() {
    recyclerView.setAdapter(null);
    super.onDestroyView();
  }
}
