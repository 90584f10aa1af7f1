/*
 * Adds a gap of dimen_medium pixels around the items of a RecyclerView laid out by a
 * GridLayoutManager. Items of view type 0 get only a bottom gap. Other items get right and bottom
 * gaps, plus a left gap in the first column, so each space between cells and each outer side edge
 * is one gap wide.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.torvotro.ecapp.R;

public class GridBottomSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridBottomSpacingDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.dimen_medium);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast assumes a GridLayoutManager; any other manager throws ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        final int viewType = layoutManager.getItemViewType(view);

        // A header row (view type 0) only gets bottom spacing
        if(viewType == 0){
            outRect.bottom = spacing;
        }
        else {
            // getSpanIndex gives the column, counted from 0, in which the item starts.
            final int column = layoutManager.getSpanSizeLookup().getSpanIndex(layoutManager.getPosition(view), layoutManager.getSpanCount());
            if(column == 0){
                outRect.left = spacing;
            }

            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }
}
