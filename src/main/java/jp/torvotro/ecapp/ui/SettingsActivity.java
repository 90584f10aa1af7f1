/*
 * Settings screen that lists the settings_items string array. Each tap goes to
 * SettingsItemClickListener by position, so the array order and the listener's positions must
 * match. onCreate turns off the entry animation. onPostCreate swaps the toolbar's navigation icon
 * for a back arrow.
 */
package jp.torvotro.ecapp.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import jp.torvotro.ecapp.R;
import jp.torvotro.ecapp.ui.widget.SimpleListAdapter;

/**
 * 設定画面。項目の並びは SettingsItemClickListener の position と対応する。
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected int getSelectedNavItem() {
        return 7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ListView listView = (ListView) findViewById(R.id.list_settings);
        SimpleListAdapter<String> adapter = new SimpleListAdapter<>(
                this,
                R.layout.row_simple_list,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settings_items)))
        );
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingsItemClickListener(this));

        // Passing 0, 0 removes the transition animation when this screen opens.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This runs after super.onPostCreate, so the back arrow and its listener replace whatever
        // icon and listener the base class set up earlier.
        super.onPostCreate(savedInstanceState);
        // ドロワーのメニューボタンを戻るボタンにする(ドロワーはスワイプで開く)
        Toolbar toolbar = getToolbar();
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
    }
}
