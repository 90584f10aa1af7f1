/*
 * Applies an attribute choice to DetailSearchActivity: it shows the chosen label in the attribute
 * row and stores the chosen index in the activity's attribute field.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;

import jp.torvotro.ecapp.ui.widget.CustomDialogListener;

class AttributeDialogListener implements CustomDialogListener {
    final AttributeDialogClickListener owner;
    final String[] options;

    AttributeDialogListener(AttributeDialogClickListener listener, String[] options) {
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
        owner.activity.attributeRow.setTextSub(options[which]);
        // Attribute値の変更
        owner.activity.attribute = which;
    }
}
