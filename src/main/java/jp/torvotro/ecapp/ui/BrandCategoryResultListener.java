/*
 * Turns a successful brand/category response into the first list screen. It logs the result as
 * pretty JSON, builds a fragment for the activity's item and activity types, and swaps that
 * fragment into the container.
 */
package jp.torvotro.ecapp.ui;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.android.volley.Response;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.api.model.Result;
import jp.torvotro.ecapp.util.JsonPrinter;

class BrandCategoryResultListener implements Response.Listener<Result> {

    private BrandCategoryActivity activity;

    public BrandCategoryResultListener(BrandCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result result) {
        // A null result leaves the current screen as it is.
        if (result != null) {
            Log.d(BrandCategoryActivity.TAG, JsonPrinter.toPrettyJson(result));
            BrandCategoryFragment fragment = BrandCategoryFragment.newInstanceForResult(result,
                    activity.itemType, activity.activityType);
            FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
            // Replace drops any list already in the container, and the transaction is not added to
            // the back stack.
            tx.replace(R.id.fragment, fragment);
            tx.commit();
        }
    }
}
