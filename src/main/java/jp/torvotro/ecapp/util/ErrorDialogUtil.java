/*
 * Checks whether a network is connected and shows one of two alerts, each built by the shared show
 * helper from a message resource.
 */
package jp.torvotro.ecapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.torvotro.ecapp.R;

/**
 * 通信エラー・ネットワーク未接続のダイアログ.
 */
public final class ErrorDialogUtil {

    private ErrorDialogUtil() {
    }

    // 通信エラーのダイアログを表示する
    public static void showErrorDialog(Context context) {
        show(context, R.string.msg_error_dialog);
    }

    // ネットワークに接続されているかどうか
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network at all gives null and counts as unavailable, just like a network that
        // is present but not connected.
        return info != null && info.isConnected();
    }

    // ネットワーク未接続のダイアログを表示する
    public static void showNoNetworkDialog(Context context) {
        show(context, R.string.msg_no_network_dialog);
    }

    /**
     * The OK button has no listener, so tapping it only dismisses the alert.
     */
    private static void show(Context context, int messageId) {
        new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
