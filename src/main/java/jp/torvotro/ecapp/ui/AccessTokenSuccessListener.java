/*
 * Handles a successful access-token response by saving the returned token and member id to app
 * preferences, then asking the activity to register for push.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.util.AppPrefs;

class AccessTokenSuccessListener implements Response.Listener<Result> {

    private BaseActivity activity;

    public AccessTokenSuccessListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result result) {
        AppPrefs.storeAccessToken(activity, result.getResponse().getAccessToken());
        AppPrefs.storeMemberId(activity, result.getResponse().getId());
        // This runs after both values are stored, so anything registerPushToken reads from
        // AppPrefs already sees the new token and id.
        activity.registerPushToken();
    }
}
