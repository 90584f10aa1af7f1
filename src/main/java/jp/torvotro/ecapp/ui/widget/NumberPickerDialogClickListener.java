/*
 * On a dialog button click, reads the values chosen on the fragment's two number pickers and puts
 * them into the "params" argument bundle, or a new bundle if there is none. It stores them under
 * number_picker_min and number_picker_max, then passes the bundle, the fragment tag and the
 * clicked button to the fragment's callback.
 */
package jp.torvotro.ecapp.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;

class NumberPickerDialogClickListener implements DialogInterface.OnClickListener {
    final NumberPickerDialogFragment fragment;

    NumberPickerDialogClickListener(NumberPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Bundle extras = fragment.getArguments().getBundle("params");
        if (extras == null) {
            extras = new Bundle();
        }

        if (fragment.minPicker.getDisplayedValues() != null) {
            // With displayed values, the picker value is an index into that array, and the entry
            // is parsed as a long; for example, value 2 over {"0","100","500"} stores 500L. A
            // non-numeric entry throws NumberFormatException.
            long min = Long.parseLong(fragment.minPicker.getDisplayedValues()[fragment.minPicker.getValue()]);
            extras.putLong("number_picker_min", min);
        } else {
            // Without displayed values, the raw value is stored as an int, so readers must handle
            // either an int or a long under the same key.
            extras.putInt("number_picker_min", fragment.minPicker.getValue());
        }
        if (fragment.maxPicker.getDisplayedValues() != null) {
            long max = Long.parseLong(fragment.maxPicker.getDisplayedValues()[fragment.maxPicker.getValue()]);
            extras.putLong("number_picker_max", max);
        } else {
            extras.putInt("number_picker_max", fragment.maxPicker.getValue());
        }

        fragment.callback.onDialogResultWithCode(fragment.getTag(), extras, which);
    }
}
