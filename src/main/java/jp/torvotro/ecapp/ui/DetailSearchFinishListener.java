/*
 * Closes the detail search screen when its back button is clicked, by calling finish on the owning
 * activity.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

/**
 * DetailSearchActivity で使う 戻るボタンのリスナー
 */
final class DetailSearchFinishListener implements View.OnClickListener {
    final DetailSearchActivity activity;

    DetailSearchFinishListener(final DetailSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
