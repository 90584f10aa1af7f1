/*
 * Handles the tutorial dialog's close button. It reports a tracking event for new users, then
 * calls the fragment's onDismiss with its dialog.
 */
package jp.torvotro.ecapp.ui.widget;

import android.os.Bundle;
import android.view.View;

import it.partytrack.sdk.Track;

/**
 * チュートリアルダイアログのボタン処理
 */
class TutorialCloseClickListener implements View.OnClickListener {

    final TutorialFragment fragment;

    TutorialCloseClickListener(TutorialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle args = fragment.getArguments();
        // Both the key and a true value are needed, so a missing key counts as not a new user.
        if (args.containsKey("new_user") && args.getBoolean("new_user")) {
            Track.event(32045);
        }
        fragment.onDismiss(fragment.getDialog());
    }
}
