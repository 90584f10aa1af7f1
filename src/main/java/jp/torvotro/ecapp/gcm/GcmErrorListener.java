/*
 * Volley error callback passed to GcmIntentService's request; it holds the service but does
 * nothing with the error.
 */
package jp.torvotro.ecapp.gcm;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GcmErrorListener implements Response.ErrorListener {

    final GcmIntentService service;

    GcmErrorListener(GcmIntentService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
