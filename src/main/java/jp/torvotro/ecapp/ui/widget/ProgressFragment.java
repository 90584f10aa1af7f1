/*
 * Spinner progress dialog with a fixed progress message, built on the framework DialogFragment
 * rather than the support one.
 */
package jp.torvotro.ecapp.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import jp.torvotro.ecapp.R;

public class ProgressFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //back key を禁止にする
        this.setCancelable(false);

        // Cancelable is set to false on the fragment, so neither the back key nor a touch closes
        // the dialog; only code can dismiss it.
        progressDialog.setMessage(getString(R.string.progress));
        return progressDialog;
    }
}
