package jp.torvotro.ecapp.ui.widget;

import android.os.Bundle;

/**
 * Listener class for DialogResult.
 */
public interface CustomDialogListener {
    /**
     * Result with no button code or checked state attached.
     */
    void onDialogResult(String requestCode, Bundle result);

    /**
     * Called when a dialog button or a list item is clicked.
     */
    void onDialogResult(String requestCode, Bundle result, int buttonCode, boolean isChecked);
}
