/*
 * Lets section headers fill a whole row of the ranking grid. With a span count of 2, a header
 * takes 2 spans and each goods cell takes 1, so two cells share a row. The header check is asked
 * of the fragment's adapter on every call.
 */
package jp.torvotro.ecapp.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * Header positions take layoutManager.getSpanCount() spans. Every other position takes one.
 */
class RankingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final RankingListFragment fragment;
    final GridLayoutManager layoutManager;

    RankingSpanSizeLookup(RankingListFragment f, GridLayoutManager lm) {
        fragment = f;
        layoutManager = lm;
    }

    @Override
    public int getSpanSize(int position) {
        // 見出し行は全スパンを使う
        return fragment.adapter.isSectionHeader(position) ? layoutManager.getSpanCount() : 1;
    }
}
