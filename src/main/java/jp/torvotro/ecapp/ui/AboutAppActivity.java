/*
 * Shows the about screen: a back icon in the toolbar, the installed version name formatted into a
 * string resource, and a row that opens the licenses dialog. The dialog is a DialogFragment, so
 * the framework can recreate it, for example after rotation. That is why it is a static nested
 * class with a public no-argument constructor.
 */
package jp.torvotro.ecapp.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import jp.torvotro.ecapp.R;

/**
 * このアプリについて。アプリのバージョンと、オープンソースライセンスの表示を行う。
 */
public class AboutAppActivity extends AppCompatActivity {

    /**
     * オープンソースライセンスのダイアログ
     */
    public static class OpenSourceLicensesDialog extends DialogFragment {

        /**
         * The framework recreates the fragment through this constructor, so it must stay public
         * and take no arguments.
         */
        public OpenSourceLicensesDialog() {
            // Required empty public constructor
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The title and message both come from string resources, and the OK listener is given
            // this fragment.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.about_app_licenses)
                    .setMessage(R.string.about_app_licenses_text)
                    .setPositiveButton(R.string.ok, new OpenSourceLicensesDismissListener(this))
                    .create();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new AboutAppFinishListener(this));

        // バージョン
        TextView versionView = (TextView) findViewById(R.id.text_version);
        try {
            // Flag 0 asks for no extra package data, since only versionName is read.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // If the lookup fails, the version view keeps whatever text the layout gave it.
            versionView.setText(getString(R.string.about_app_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // 自分自身のパッケージなので通常は起きない
            e.printStackTrace();
        }

        // オープンソースライセンス
        findViewById(R.id.row_licenses).setOnClickListener(new LicensesDialogClickListener(this));
    }
}
