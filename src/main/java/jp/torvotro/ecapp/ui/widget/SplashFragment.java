/*
 * Full-screen dialog with no title that shows the splash layout on the splash color. It is sized
 * to the display's pixel width and height and cannot be cancelled by the user.
 */
package jp.torvotro.ecapp.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import jp.torvotro.ecapp.R;

// スプラッシュ用フラグメント
public class SplashFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());

        // タイトル無し
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //ステータスバー非表示
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set after requestFeature, because Window accepts feature requests only before content is
        // added.
        dialog.setContentView(R.layout.activity_splash);

        // ダイアログ背景をスプラッシュ色にする
        dialog.getWindow().setBackgroundDrawableResource(R.color.splash_color);
        // The back key and outside touches do not close it, so code must dismiss it.
        dialog.setCancelable(false);

        // 画面いっぱいにする
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The display pixel size is written into the window attributes and applied back, so the
        // dialog covers the whole screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        dialog.getWindow().setAttributes(params);

        return dialog;
    }
}
