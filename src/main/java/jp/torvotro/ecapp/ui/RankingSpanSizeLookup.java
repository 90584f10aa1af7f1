package jp.torvotro.ecapp.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ao;

/**
 * Header positions take layoutManager.c() spans. Every other position takes one.
 */
class RankingSpanSizeLookup extends ao {

    final RankingListFragment fragment;
    final GridLayoutManager layoutManager;

    RankingSpanSizeLookup(RankingListFragment f, GridLayoutManager lm) {
        fragment = f;
        layoutManager = lm;
    }

    @Override
    public int a(int position) {
        // 見出し行は全スパンを使う
        return fragment.adapter.isSectionHeader(position) ? layoutManager.c() : 1;
    }
}
