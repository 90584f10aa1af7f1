/*
 * Closes the about screen when its back button is clicked, by calling finish on the activity given
 * to the constructor.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

/**
 * finish の OnClickListener
 *
 * 戻るボタンを押した時
 */
final class AboutAppFinishListener implements View.OnClickListener {
    final AboutAppActivity activity;

    AboutAppFinishListener(final AboutAppActivity ownerActivity) {
        activity = ownerActivity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
