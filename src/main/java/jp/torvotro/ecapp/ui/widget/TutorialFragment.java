/*
 * Full-screen dialog with no title that shows the tutorial layout on a transparent background and
 * is closed through a listener object on its close button.
 */
package jp.torvotro.ecapp.ui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import jp.torvotro.ecapp.R;

// チュートリアル用フラグメント
public class TutorialFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //ステータスバー非表示
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set after the no-title request, which Window accepts only before content is added.
        dialog.setContentView(R.layout.fragment_tutorial);

        // ダイアログ背景透明化
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // ダイアログの閉じるボタン
        ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btn_close_tutorial);
        // The button is looked up in the dialog's own layout, so fragment_tutorial must contain
        // btn_close_tutorial before this call can succeed.
        closeButton.setOnClickListener(new TutorialCloseClickListener(this));

        return dialog;
    }
}
