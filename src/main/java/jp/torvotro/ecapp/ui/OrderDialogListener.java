/*
 * Applies a sort order choice to DetailSearchActivity: it shows the chosen label in the sort row
 * and stores the chosen index in sortOrder.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;

import jp.torvotro.ecapp.ui.widget.CustomDialogListener;

class OrderDialogListener implements CustomDialogListener {
    final OrderDialogClickListener owner;
    final String[] options;

    OrderDialogListener(OrderDialogClickListener listener, String[] options) {
        this.owner = listener;
        this.options = options;
    }

    /**
     * This overload carries no item index, so there is nothing to apply and it is ignored.
     */
    @Override
    public void onDialogResult(String requestKey, Bundle result) {
    }

    @Override
    public void onDialogResult(String requestKey, Bundle result, int which, boolean isChecked) {
        // 選択値の更新
        owner.activity.sortRow.setTextSub(options[which]);
        // ソート順の変更
        owner.activity.sortOrder = which;
    }
}
