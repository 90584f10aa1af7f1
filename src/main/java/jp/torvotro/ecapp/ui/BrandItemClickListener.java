/*
 * Click handler for a brand row on the search screen. A tap opens ResultActivity for the
 * BrandCategory it was built with, using the brand or the series result intent according to the
 * Brand's type.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.api.model.BrandCategory;
import jp.torvotro.ecapp.database.model.Brand;

class BrandItemClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final Brand brand;
    final BrandCategory category;

    BrandItemClickListener(SearchActivity activity, Brand brand, BrandCategory category) {
        this.activity = activity;
        this.brand = brand;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // Any other type value starts nothing.
        switch (brand.type) {
            case TYPE_BRAND:
                activity.startActivity(ResultActivity.createBrandIntent(activity, category));
                break;

            case TYPE_SERIES:
                activity.startActivity(ResultActivity.createSeriesIntent(activity, category));
                break;
        }
    }
}
