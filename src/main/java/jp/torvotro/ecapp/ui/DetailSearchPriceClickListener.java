/*
 * Opens a min/max number picker dialog for the price filter, labelled with the activity's
 * priceOptions. It hands the chosen values to a PricePickerResultListener, which writes them back
 * to the activity.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ui.widget.NumberPickerDialogBuilder;
import jp.torvotro.ecapp.ui.widget.NumberPickerDialogFragment;

class DetailSearchPriceClickListener implements View.OnClickListener{
    
    final DetailSearchActivity activity;


    DetailSearchPriceClickListener(DetailSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        final NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder();
        builder.setTitleId(R.string.section_price);
        builder.setMinValueForMin(0);
        // Both pickers use the index range 0..299. The min picker starts at 0 and the max picker
        // at 299, so the dialog opens on the full range.
        builder.setMaxValueForMin(299);
        builder.setValueForMin(0);
        builder.setMinValueForMax(0);
        builder.setMaxValueForMax(299);
        builder.setValueForMax(299);
        builder.setDisplayValuesForMin(activity.priceOptions);
        builder.setDisplayValuesForMax(activity.priceOptions);
        builder.setPositiveTextId(R.string.ok);
        final NumberPickerDialogFragment picker = builder.build();

        picker.setCallback(new PricePickerResultListener(this));

        picker.show(activity.getSupportFragmentManager(), "price_dialog");
    }
}
