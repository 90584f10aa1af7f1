/*
 * Toggles a row's delete button with a 240 ms alpha animation. Showing sets the button VISIBLE
 * before fading in. Hiding fades out, then posts a delayed DeleteButtonHideRunnable that sets it
 * GONE.
 */
package jp.torvotro.ecapp.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

class DeleteButtonToggleListener implements View.OnClickListener {

    final EditListAdapter adapter;
    final EditListViewHolder holder;

    DeleteButtonToggleListener(EditListAdapter adapter, EditListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (holder.btnDelete.getVisibility() == View.VISIBLE) {
            // Cancelling first stops a half-finished fade in the other direction from fighting the
            // new one.
            holder.btnDelete.animate().cancel();
            holder.btnDelete.animate().alpha(0).setDuration(240).setInterpolator(new AccelerateDecelerateInterpolator());
            // The 240 ms delay matches the fade, so the button leaves layout only after it has
            // turned transparent.
            new Handler().postDelayed(new DeleteButtonHideRunnable(this), 240);
        } else {
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnDelete.animate().cancel();
            holder.btnDelete.animate().alpha(1).setDuration(240).setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }
}
