/*
 * Dialog button handler for the open source licenses dialog. It dismisses the DialogInterface that
 * raised the click, whichever button index i is.
 */
package jp.torvotro.ecapp.ui;

import android.content.DialogInterface;

class OpenSourceLicensesDismissListener implements DialogInterface.OnClickListener{

    final AboutAppActivity.OpenSourceLicensesDialog dialog;

    OpenSourceLicensesDismissListener(AboutAppActivity.OpenSourceLicensesDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
