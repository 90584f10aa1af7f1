/*
 * Adds a gap of dimen_medium pixels to each item of a RecyclerView: top, right and bottom on every
 * item, and left only on the item at adapter position 0. In a horizontal list this gives one gap
 * between items and at each end.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.torvotro.ecapp.R;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public LinearSpacingItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.dimen_medium);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        if(parent.getChildAdapterPosition(view) == 0){
            outRect.left = spacing;
        }
    }
}
