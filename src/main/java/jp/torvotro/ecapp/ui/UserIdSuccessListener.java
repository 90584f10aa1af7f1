/*
 * Saves the member id from a successful response. Unlike the access-token listener, it stores no
 * token and starts no push registration.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;

import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.util.AppPrefs;

class UserIdSuccessListener implements Response.Listener<Result> {

    private BaseActivity activity;

    public UserIdSuccessListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result result) {
        AppPrefs.storeMemberId(activity, result.getResponse().getId());
    }
}
