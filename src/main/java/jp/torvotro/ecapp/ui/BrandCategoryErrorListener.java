/*
 * Reacts to any failed brand/category request by showing the shared error dialog over the
 * activity, without looking at what the error was.
 */
package jp.torvotro.ecapp.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.torvotro.ecapp.util.ErrorDialogUtil;

class BrandCategoryErrorListener implements Response.ErrorListener {

    private BrandCategoryActivity activity;

    public BrandCategoryErrorListener(BrandCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorDialogUtil.showErrorDialog(activity);
    }
}
