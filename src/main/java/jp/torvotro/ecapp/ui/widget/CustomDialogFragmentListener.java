/*
 * Implements both CustomDialogListener callbacks with empty bodies, so any result delivered to it
 * is dropped; the fragment it stores is never read.
 */
package jp.torvotro.ecapp.ui.widget;

import android.os.Bundle;

class CustomDialogFragmentListener implements CustomDialogListener {
    final CustomDialogFragment fragment;

    CustomDialogFragmentListener(CustomDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogResult(String requestCode, Bundle result) {
    }

    @Override
    public void onDialogResult(String requestCode, Bundle result, int which, boolean isChecked) {

    }
}
