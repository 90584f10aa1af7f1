/*
 * Saves the push registration id locally only after the server has accepted it. The response body
 * is not used.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.util.GcmHelper;

class SaveRegIdSuccessListener implements Response.Listener<Result> {

    private RegisterDeviceTask task;
    private String regId;

    public SaveRegIdSuccessListener(RegisterDeviceTask task, String regId) {
        this.task = task;
        this.regId = regId;
    }

    @Override
    public void onResponse(Result result) {
        GcmHelper.storeRegistrationId(task.activity, regId);
    }
}
