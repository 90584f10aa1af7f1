/*
 * Dialog with two number pickers, one for a minimum and one for a maximum, inflated from a layout.
 * Both pickers are set up from the argument bundle, along with an icon, title, message and up to
 * three buttons. onCreateDialog first resolves the callback: one passed to setCallback, else the
 * target fragment, else the activity, else a fallback object. The pickers are kept in fields, and
 * all buttons report to one click helper built with this fragment. Cancelling sends the tag and
 * the params bundle to the callback.
 */
package jp.torvotro.ecapp.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import jp.torvotro.ecapp.R;

// カスタムダイアログ
// 表示要求元ではダイアログ情報のbundleを作成した上でダイアログを表示し、結果はbundleを利用してコールバックで受け取る
public final class NumberPickerDialogFragment extends DialogFragment {

    // ログ用のタグ文字列
    private static final String TAG = NumberPickerDialogFragment.class.getSimpleName();

    // 自分自身

    // ピッカーwithコールバック
    NumberPicker minPicker;
    /**
     * Both pickers are assigned in onCreateDialog and are null before it runs.
     */
    NumberPicker maxPicker;
    DialogResultListener callback;

    // コールバックの設定
    public void setCallback(DialogResultListener callback) {
        // The field lives only in this instance, so after recreation it is null and onCreateDialog
        // resolves a callback again.
        this.callback = callback;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // 画面回転耐性のためにリスナー設定はActivityで実装すること
        if (this.callback == null) {
            // A callback given through setCallback is kept. Otherwise getTargetFragment() is tried first, then
            // getActivity(), then the fallback listener.
            if (this.getTargetFragment() != null && this.getTargetFragment() instanceof DialogResultListener) {
                //フラグメントの親を得てリスナーに設定
                this.callback = (DialogResultListener)this.getTargetFragment();
            } else if (this.getActivity() instanceof DialogResultListener) {
                //フラグメントのactivityを得てリスナーに設定
                this.callback = (DialogResultListener)this.getActivity();
            } else {
                //コンテキストの未選択のフォールバック
                this.callback = new NumberPickerDialogListener(this);
            }
        }

        // Inflated with no parent; it is attached only when it is passed to setView below.
        View dialogView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_number_picker_dialog, null);

        this.minPicker = (NumberPicker) dialogView.findViewById(R.id.number_picker_min);
        this.maxPicker = (NumberPicker) dialogView.findViewById(R.id.number_picker_max);

        NumberPickerDialogClickListener clickListener = new NumberPickerDialogClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // The bundle from getArguments() is used without a null check, so it must be present before the
        // dialog is built.
        Bundle bundle = getArguments();
        // 最小値pickerの設定
        if (bundle.containsKey("min_value_for_min")) {
            // picker最小値pickerの選択肢の最小値
            this.minPicker.setMinValue(bundle.getInt("min_value_for_min"));
        }
        // The range keys are read before the value because NumberPicker clamps a value to its
        // current range. For example, on a picker still at its default range of 0 to 0, a value of
        // 5 would become 0.
        if (bundle.containsKey("max_value_for_min")) {
            // 最小値pickerの選択肢の最大値
            this.minPicker.setMaxValue(bundle.getInt("max_value_for_min"));
        }
        // A value key without range keys is still clamped to the picker's current range.
        if (bundle.containsKey("value_for_min")) {
            // 最小値pickerの表示初期値(範囲の設定後に置く)
            this.minPicker.setValue(bundle.getInt("value_for_min"));
        }
        // Labels are applied after the range, and a value maps to the label at value minus
        // minimum; for example, value 3 with minimum 1 shows the third label.
        if (bundle.containsKey("display_values_for_min")) {
            // picker最小値pickerの表示表現の指定
            this.minPicker.setDisplayedValues(bundle.getStringArray("display_values_for_min"));
        }

        // 最大値pickerの設定
        if (bundle.containsKey("min_value_for_max")) {
            // 最大値pickerの選択肢の最小値
            this.maxPicker.setMinValue(bundle.getInt("min_value_for_max"));
        }
        // The second picker reads its own four keys in the same order, and is set up independently
        // of the first.
        if (bundle.containsKey("max_value_for_max")) {
            // 最大値pickerの選択肢の最大値
            this.maxPicker.setMaxValue(bundle.getInt("max_value_for_max"));
        }
        if (bundle.containsKey("value_for_max")) {
            // 最大値pickerの表示初期値(範囲の設定後に置く)
            this.maxPicker.setValue(bundle.getInt("value_for_max"));
        }
        if (bundle.containsKey("display_values_for_max")) {
            // 最大値pickerの表示表現の指定
            this.maxPicker.setDisplayedValues(bundle.getStringArray("display_values_for_max"));
        }

        // Icon, title and message work as in a plain alert, and each resource id key is preferred
        // over the string key when both are present.
        if (bundle.containsKey("icon")) {
            builder.setIcon(bundle.getInt("icon"));
        }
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

        // The picker layout becomes the dialog content, next to any title and message set above.
        builder.setView(dialogView);

        // All three buttons share one click helper; each button prefers its id key over its text
        // key.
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
        // Nothing is shown here; the fragment displays the returned dialog.
        return builder.create();

    }

    /**
     * Cancelling by back key or outside touch passes getTag() and the "params" bundle to the callback.
     * The bundle is null when the key is absent.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // キャンセル（ボタン以外）
        this.callback.onDialogResult(this.getTag(), this.getArguments().getBundle("params"));
    }

}
