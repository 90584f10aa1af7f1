/*
 * Takes the price picker's result, copies the chosen min and max into DetailSearchActivity, and
 * refreshes the price row's text.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ui.widget.DialogResultListener;

class PricePickerResultListener implements DialogResultListener {

    final DetailSearchPriceClickListener parent;

    PricePickerResultListener(DetailSearchPriceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogResult(String dialogId, Bundle result) {

    }

    @Override
    public void onDialogResultWithCode(String dialogId, Bundle result, int buttonCode) {
        // Each bound changes only if its key is present, so a missing key keeps the earlier value.
        // The button code is not checked.
        if (result.containsKey("number_picker_min")) {
            parent.activity.minPrice = result.getLong("number_picker_min");
        }
        if (result.containsKey("number_picker_max")) {
            parent.activity.maxPrice = result.getLong("number_picker_max");
        }

        // "%,3d" adds grouping separators with a minimum width of 3. For example, 1500 becomes
        // "1,500" and 5 becomes "  5".
        parent.activity.priceRow.setTextSub(parent.activity.getString(R.string.text_price,
                String.format("%,3d", parent.activity.minPrice), String.format("%,3d", parent.activity.maxPrice)));
    }
}
