/*
 * Opens BrandCategoryActivity in brand mode for notification setup, with request code 100. The
 * pick returns through EditNotificationActivity's activity result.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;

import jp.torvotro.ecapp.type.ActivityType;
import jp.torvotro.ecapp.type.ItemType;

class EditNotificationBrandClickListener implements View.OnClickListener{

    final EditNotificationActivity activity;

    EditNotificationBrandClickListener(EditNotificationActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivityForResult(BrandCategoryActivity.createIntent(activity, ItemType.TYPE_BRAND, ActivityType.TYPE_NOTIFICATION), 100);
    }
}
