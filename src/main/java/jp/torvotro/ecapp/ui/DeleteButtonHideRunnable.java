/*
 * Hides the row's delete button by setting it GONE when run, which DeleteButtonToggleListener
 * schedules to follow its fade-out.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class DeleteButtonHideRunnable implements Runnable {

    final DeleteButtonToggleListener parent;

    DeleteButtonHideRunnable(DeleteButtonToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.btnDelete.setVisibility(View.GONE);
    }
}
