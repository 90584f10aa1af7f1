/*
 * Builds an AlertDialog from the argument bundle and reports results to a listener. onCreateDialog
 * first resolves the listener: one passed to setListener, else the target fragment, else the
 * activity, else a fallback object. It then reads optional bundle keys for icon, title, message,
 * up to three buttons and one kind of list. Buttons and plain or single-choice lists report to one
 * click helper, and multi-choice lists report to a separate helper; both helpers are built with
 * this fragment. Cancelling sends the tag and the params bundle to the listener.
 */
package jp.torvotro.ecapp.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

// カスタムダイアログ
// 表示要求元ではダイアログ情報のbundleを作成した上でダイアログを表示し、結果はbundleを利用してコールバックで受け取る
public final class CustomDialogFragment extends DialogFragment {
    // リスナー
    CustomDialogListener listener;
    // リスナーの設定
    public void setListener(CustomDialogListener listener) {
        // The field lives only in this instance, so a recreated fragment starts with null and
        // resolves a listener again in onCreateDialog.
        this.listener = listener;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 画面回転耐性のためにリスナー設定はActivityで実装すること
        if (listener == null) {
            // A listener given through setListener is kept. Otherwise getTargetFragment() is tried first, then
            // getActivity(), then the fallback listener.
            if (getTargetFragment() != null && getTargetFragment() instanceof CustomDialogListener) {
                //フラグメントの親を得てリスナーに設定
                listener = (CustomDialogListener) getTargetFragment();
            } else if (getActivity() instanceof CustomDialogListener) {
                //フラグメントのactivityを得てリスナーに設定
                listener = (CustomDialogListener) getActivity();
            } else {
                //コンテキストの未選択のフォールバック
                listener = new CustomDialogFragmentListener(this);
            }
        }

        // Both helpers are created for each dialog build and take this fragment as their argument.
        final CustomDialogMultiChoiceListener multiChoiceListener = new CustomDialogMultiChoiceListener(this);
        final CustomDialogClickListener clickListener = new CustomDialogClickListener(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The bundle from getArguments() is used without a null check, so it must be present before the
        // dialog is built.
        Bundle bundle = getArguments();
        // Every key is optional; a bundle without any known key still yields a dialog, only an
        // empty one.
        if (bundle.containsKey("icon")) {
            builder.setIcon(bundle.getInt("icon"));
        }
        // Resource id keys take precedence over string keys; with both title_id and title present
        // only title_id is used, and message and each button follow the same order.
        if (bundle.containsKey("title_id")) {
            builder.setTitle(bundle.getInt("title_id"));
        }
        else if (bundle.containsKey("title")) {
            builder.setTitle(bundle.getString("title"));
        }
        if (bundle.containsKey("message_id")) {
            builder.setMessage(bundle.getInt("message_id"));
        }
        else if (bundle.containsKey("message")) {
            builder.setMessage(bundle.getString("message"));
        }
        if (bundle.containsKey("positive_text_id")) {
            builder.setPositiveButton(bundle.getInt("positive_text_id"), clickListener);
        }
        else if (bundle.containsKey("positive_text")) {
            builder.setPositiveButton(bundle.getString("positive_text"), clickListener);
        }
        if (bundle.containsKey("negative_text_id")) {
            builder.setNegativeButton(bundle.getInt("negative_text_id"), clickListener);
        }
        else if (bundle.containsKey("negative_text")) {
            builder.setNegativeButton(bundle.getString("negative_text"), clickListener);
        }
        if (bundle.containsKey("neutral_text_id")) {
            builder.setNeutralButton(bundle.getInt("neutral_text_id"), clickListener);
        }
        else if (bundle.containsKey("neutral_text")) {
            builder.setNeutralButton(bundle.getString("neutral_text"), clickListener);
        }
        // List keys are checked in a fixed order: checked_items wins over checked_item, which wins
        // over items_id, which wins over items. Both choice modes take their labels from items.
        if (bundle.containsKey("checked_items")) {
            // マルチチョイス
            builder.setMultiChoiceItems(bundle.getStringArray("items"), bundle.getBooleanArray("checked_items"), multiChoiceListener);
        }
        else if (bundle.containsKey("checked_item")) {
            //　シングルチョイス
            builder.setSingleChoiceItems(bundle.getStringArray("items"), bundle.getInt("checked_item"), clickListener);
        }
        else if (bundle.containsKey("items_id"))
        {
            // 選択不能のリスト表示(リソースIDによる指定)
            builder.setItems(bundle.getInt("items_id"), clickListener);
        }
        else if (bundle.containsKey("items"))
        {
            // 選択不能のリスト表示
            builder.setItems(bundle.getStringArray("items"), clickListener);
        }
        // Nothing is shown here; the fragment displays the returned dialog.
        return builder.create();

    }

    /**
     * Cancelling by back key or outside touch passes getTag() and the "params" bundle to the listener.
     * The bundle is null when the key is absent.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // キャンセル（ボタン以外）
        this.listener.onDialogResult(getTag(), this.getArguments().getBundle("params"));
    }

}
