/*
 * Checks the notification form before saving. It needs a brand or series, and at least one of
 * category, subcategory or type.
 */
package jp.torvotro.ecapp.ui;

import android.view.View;
import android.widget.Toast;

import jp.torvotro.ecapp.R;

class EditNotificationSaveClickListener implements View.OnClickListener{

    final EditNotificationActivity activity;

    EditNotificationSaveClickListener(EditNotificationActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // If either group is all null, a short toast is shown and nothing is saved. For example,
        // setting only series and type passes the check.
        if ((activity.brand == null && activity.series == null) || (activity.category == null && activity.subCategory == null && activity.type == null)) {
            Toast.makeText(activity, R.string.msg_save_error_dialog, Toast.LENGTH_SHORT).show();
        } else {
            activity.saveNotification();
        }
    }
}
