/*
 * Puts a gap of dimen_medium pixels around every item of a RecyclerView laid out by a
 * GridLayoutManager. The first row gets a top gap and the first column a left gap, and every item
 * gets right and bottom gaps, so each space between cells and each outer edge is one gap wide.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.torvotro.ecapp.R;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.dimen_medium);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        final int position = layoutManager.getPosition(view);

        // Positions below the span count are taken as the first row. This matches when each item
        // spans one column; for example, with 3 spans, positions 0, 1 and 2 get a top gap.
        if(position < layoutManager.getSpanCount()){
            outRect.top = spacing;
        }

        final int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());
        if(column == 0){
            outRect.left = spacing;
        }

        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
