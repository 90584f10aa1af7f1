/*
 * Asks the user, in a dialog titled with the page's origin, whether a web page may use location,
 * and passes the answer back to the WebView.
 */
package jp.torvotro.ecapp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * WebActivityのWebChromeClientクラスです。
 * HTML5の位置情報の設定に利用します。
 */
class GeolocationChromeClient extends WebChromeClient {

    private WebActivity activity;

    public GeolocationChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One listener serves both buttons and only OK grants access; the last false means
                // the choice is not remembered, so the page asks again next time.
                callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
            }
        };
        // The dialog cannot be cancelled, so it closes only through a button and the callback is
        // always answered.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("このページに位置情報の利用を許可しますか？")
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setCancelable(false)
                .show();
    }
}
