/*
 * Shows the shared error dialog on the activity whenever a member-info request fails, whatever the
 * cause.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class MemberInfoErrorListener implements Response.ErrorListener {

    private BaseActivity activity;

    public MemberInfoErrorListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorDialogUtil.showErrorDialog(activity);
    }
}
