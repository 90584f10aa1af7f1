/*
 * Relays a check-box toggle in a multi-choice dialog list to the owning CustomDialogFragment's
 * listener. It passes the fragment tag, the "params" argument bundle, the item index and the new
 * checked state; getArguments() must not be null.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;

class CustomDialogMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final CustomDialogFragment fragment;

    CustomDialogMultiChoiceListener(CustomDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        Bundle bundle = fragment.getArguments().getBundle("params");
        fragment.listener.onDialogResult(fragment.getTag(), bundle, which, isChecked);
    }

}
