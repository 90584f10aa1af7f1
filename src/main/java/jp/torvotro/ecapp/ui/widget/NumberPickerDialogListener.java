/*
 * Implements both DialogResultListener callbacks with empty bodies, so any result passed to it is
 * dropped; the stored fragment is never read.
 */
package jp.torvotro.ecapp.ui.widget;

import android.os.Bundle;

class NumberPickerDialogListener implements DialogResultListener {
    final NumberPickerDialogFragment fragment;

    NumberPickerDialogListener(NumberPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogResult(String requestCode, Bundle resultBundle) {

    }

    @Override
    public void onDialogResultWithCode(String requestCode, Bundle result, int buttonId) {

    }
}
