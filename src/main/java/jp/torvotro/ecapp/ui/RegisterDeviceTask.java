/*
 * Registers the device for push messaging off the main thread and then reports the registration to
 * the server. In the background it gets a registration id from Google Cloud Messaging and queues a
 * POST that carries the auth headers. The success listener saves the id and the error listener
 * shows a dialog. Afterwards the activity's registerTask reference is cleared.
 */
package jp.torvotro.ecapp.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import jp.torvotro.ecapp.api.ApiRequest;
import jp.torvotro.ecapp.api.RequestManager;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.util.ApiUrls;

class RegisterDeviceTask extends AsyncTask<Void, Void, Void> {

    final BaseActivity activity;

    public RegisterDeviceTask(BaseActivity activity) {
        this.activity = activity;
    }

    protected Void registerDevice(Void... args) {
        try {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);
            String regId = gcm.register("YOUR_GCM_SENDER_ID");
            Log.d(BaseActivity.TAG, "new reg_id : " + regId);
            String url = ApiUrls.newDeviceUrl(regId);

            ApiRequest<Result> request = new ApiRequest<Result>(Request.Method.POST, url,
                    Result.class, ApiRequest.authHeaders(activity),
                    new SaveRegIdSuccessListener(this, regId),
                    new RegisterDeviceErrorListener(this));
            // Each attempt allows 30 s, and with the default backoff multiplier of 1 the timeout
            // doubles on each retry, giving up to three attempts of 30, 60 and 120 s.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(true);
            RequestManager.getInstance(activity.getApplicationContext())
                    .addToRequestQueue(request, BaseActivity.TAG);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return registerDevice(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // This runs on the main thread once the request is queued, or after register threw; it
        // does not wait for the server's answer.
        onRegistered(aVoid);
    }

    protected void onRegistered(Void result) {
        activity.registerTask = null;    // 終わったのでnullにします。
    }
}
