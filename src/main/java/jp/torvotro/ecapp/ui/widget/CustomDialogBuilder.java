package jp.torvotro.ecapp.ui.widget;

import android.os.Bundle;

/**
 * Builds a CustomDialogFragment, packing its settings into the argument Bundle under the keys the
 * fragment reads ("title_id", "items").
 */
public class CustomDialogBuilder {

    private int titleId = -1;
    private String[] items;

    public CustomDialogFragment build() {
        CustomDialogFragment dialogFragment = new CustomDialogFragment();

        Bundle args = new Bundle();

        // A value of -1 or null leaves its key out, so the fragment skips that part of the dialog.
        if (titleId != -1) {
            args.putInt("title_id", titleId);
        }

        if (items != null) {
            // 選択不能のリスト表示
            args.putStringArray("items", items);
        }

        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    public CustomDialogBuilder setTitle(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public CustomDialogBuilder setItems(String[] items) {
        this.items = items;
        return this;
    }
}
