/*
 * Shows the open source licenses dialog on the about screen through the framework FragmentManager.
 * A dialog already shown under the same tag is replaced, not duplicated.
 */
package jp.torvotro.ecapp.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

/**
 * Open Source Licenses リスナー
 */
class LicensesDialogClickListener implements View.OnClickListener {
    /**
     * アクティビティ
     */
    final AboutAppActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    LicensesDialogClickListener(final AboutAppActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * ダイアログ表示
     * 
     * @param view ビュー
     */
    @Override
    public void onClick(final View view) {
        final FragmentManager fragmentManager = activity.getFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An earlier dialog tagged "dialog_licenses" is removed in the same transaction, so
        // repeated taps leave one dialog rather than a stack.
        final Fragment prev = fragmentManager.findFragmentByTag("dialog_licenses");
        
        if (prev != null) {
            transaction.remove(prev);
        }
        // With the back stack entry, the back key pops the dialog; show(transaction, tag) adds the
        // fragment and commits the transaction.
        transaction.addToBackStack(null);

        // ダイアログ表示
        new AboutAppActivity.OpenSourceLicensesDialog().show(transaction, "dialog_licenses");
    }
}
