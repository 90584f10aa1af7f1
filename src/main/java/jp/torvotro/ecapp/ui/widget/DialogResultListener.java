package jp.torvotro.ecapp.ui.widget;

import android.os.Bundle;

/**
 * Receives a dialog's result Bundle with the dialog's name. The second form also passes the
 * clicked button.
 */
public interface DialogResultListener {

    void onDialogResult(String name, Bundle result);

    void onDialogResultWithCode(String name, Bundle result, int buttonCode);
}
