/*
 * Maps taps in the settings list to screens by row position alone, so the row order in the list's
 * adapter must match the cases here. The two editors, notification settings and the about screen
 * are each started with a plain startActivity call.
 */
package jp.torvotro.ecapp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.torvotro.ecapp.type.EditType;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsActivity activity;

    SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here the editors are started without a request code, unlike on the search screen, and
        // positions beyond 3 do nothing.
        switch (position) {
            case 0: // ブランド編集
                activity.startActivity(EditListActivity.createIntent(activity, EditType.TYPE_BRAND));
                break;

            case 1: // カテゴリ編集
                activity.startActivity(EditListActivity.createIntent(activity, EditType.TYPE_CATEGORY));
                break;

            case 2: // 通知設定
                activity.startActivity(new Intent(activity, NotificationSettingsActivity.class));
                break;

            case 3: // アプリについて
                activity.startActivity(new Intent(activity, AboutAppActivity.class));
                break;
        }
    }
}
