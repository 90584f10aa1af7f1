package jp.torvotro.ecapp.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * GCM のプッシュ登録IDの保存と、プッシュが使えるかどうかの確認.
 */
public final class GcmHelper {

    private static final String TAG = GcmHelper.class.getSimpleName();

    private GcmHelper() {
    }

    // 保存済みの登録ID(未登録なら null)
    public static String getRegistrationId(Context context) {
        return AppPrefs.getRegId(context);
    }

    // サーバーに登録できた登録IDを保存する
    public static void storeRegistrationId(Context context, String regId) {
        AppPrefs.storeRegId(context, regId);
    }

    /**
     * Tells whether GCM can be used on this device; when it cannot, this is logged and push
     * registration will not work.
     */
    public static boolean checkPlayServices(Activity activity) {
        boolean available = GoogleCloudMessaging.getInstance(activity) != null;
        if (!available) {
            Log.i(TAG, "This device is not supported.");
        }
        return available;
    }
}
