/*
 * Closes the brand/category screen when its close control is tapped, returning to the screen that
 * started it.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

class BrandCategoryCloseClickListener implements View.OnClickListener {

    private BrandCategoryActivity activity;

    public BrandCategoryCloseClickListener(BrandCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
