/*
 * Volley success callback passed to GcmIntentService's request; it holds the service but does
 * nothing with the Result.
 */
package jp.torvotro.ecapp.gcm;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Result;

class GcmResponseListener implements Response.Listener<Result> {

    final GcmIntentService service;

    GcmResponseListener(GcmIntentService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Result response) {

    }
}
