/*
 * Volley success callback for one ranking request. It wraps the returned goods list in a Ranking,
 * adds it to the fragment's rankings and pushes the whole list into the adapter again. It then
 * ends the loading state the same way RankingErrorListener does.
 */
package jp.torvotro.ecapp.ui;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Goods;
import jp.torvotro.ecapp.api.model.Ranking;
import jp.torvotro.ecapp.api.model.Result;

class RankingResponseListener implements Response.Listener<Result> {
    final RankingListFragment fragment;
    final String sectionName;

    RankingResponseListener(RankingListFragment fragment, String sectionName) {
        this.fragment = fragment;
        this.sectionName = sectionName;
    }

    @Override
    public void onResponse(Result response) {
        // Everything, including clearing isLoading, runs only when isDetached() is false and getActivity() is
        // non-null.
        if (!fragment.isDetached() && fragment.getActivity() != null) {
            if (response != null) {
                ArrayList<Goods> goodsList = response.getResponse().getGoodsList();
                String title = response.getResponse().getTitle();

                if (goodsList != null) {
                    Ranking ranking = new Ranking();
                    // The server's title wins; the section name passed in is used only when that
                    // title is null or empty.
                    ranking.setSection(TextUtils.isEmpty(title) ? sectionName : title);
                    ranking.setGoodsList(goodsList);

                    // A section whose name equals this literal is inserted at the front of the
                    // list; all other sections are appended in the order their responses arrive.
                    if (TextUtils.equals(sectionName, "アクセスランキング")) {
                        fragment.rankings.add(0, ranking);
                    } else {
                        fragment.rankings.add(ranking);
                    }

                    // setRankings rebuilds every row from the full list, not just the newly added
                    // section.
                    fragment.adapter.setRankings(fragment.rankings);
                }
            }

            fragment.isLoading = false;
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
            if (fragment.adapter.getItemCount() <= 0) {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
