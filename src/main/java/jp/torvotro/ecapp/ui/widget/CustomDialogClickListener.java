/*
 * Relays a click on a button or list item of the dialog in a CustomDialogFragment to that
 * fragment's listener, with the fragment tag as the request code.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;

class CustomDialogClickListener implements DialogInterface.OnClickListener {
    final CustomDialogFragment fragment;

    CustomDialogClickListener(CustomDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // getArguments() must not be null; a missing "params" entry is passed on as null.
        Bundle bundle = fragment.getArguments().getBundle("params");
        // isChecked is false because a plain click has no checked state.
        fragment.listener.onDialogResult(fragment.getTag(), bundle, which, false);
    }
}
