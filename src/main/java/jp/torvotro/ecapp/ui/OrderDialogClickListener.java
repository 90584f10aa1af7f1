/*
 * Opens a single-choice dialog that lists the sort orders read from resources. The dialog is shown
 * on the detail search screen's support fragment manager under the tag "sort_dialog", and the
 * user's choice goes to OrderDialogListener.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ui.widget.CustomDialogBuilder;
import jp.torvotro.ecapp.ui.widget.CustomDialogFragment;

/**
 * Order 選択
 */
class OrderDialogClickListener implements View.OnClickListener {
    final DetailSearchActivity activity;

    OrderDialogClickListener(DetailSearchActivity ownerActivity) {
        activity = ownerActivity;
    }

    @Override
    public void onClick(View view) {
        // オプション項目の読み出し
        final String[] options = activity.getResources().getStringArray(R.array.array_order);

        // ダイアログの組み立てと表示
        final CustomDialogBuilder builder = new CustomDialogBuilder();

        builder.setTitle(R.string.section_order);
        builder.setItems(options);
        final CustomDialogFragment dialog = builder.build();
        // The listener gets the same array used for the items, so options[which] is the label the
        // user tapped.
        dialog.setListener(new OrderDialogListener(this, options));
        dialog.show(activity.getSupportFragmentManager(), "sort_dialog");
    }
}
