/*
 * Shows the shared error dialog on the task's activity when device registration fails; in that
 * case no registration id is saved.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class RegisterDeviceErrorListener implements Response.ErrorListener {

    private RegisterDeviceTask task;

    public RegisterDeviceErrorListener(RegisterDeviceTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorDialogUtil.showErrorDialog(task.activity);
    }
}
