/*
 * Shows the shared error dialog on the activity whenever a new-member request fails, without
 * looking at the error.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class NewMemberErrorListener implements Response.ErrorListener {

    private BaseActivity activity;

    public NewMemberErrorListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorDialogUtil.showErrorDialog(activity);
    }
}
