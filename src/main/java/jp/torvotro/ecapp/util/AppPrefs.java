/*
 * Keeps the access token, member id, push registration id and new-user flag in one private
 * SharedPreferences file. Each getter reads that file again on every call. Each store writes one
 * key with apply, which updates the in-memory values at once, so a later get in the same process
 * sees the new value even before it reaches disk.
 */
package jp.torvotro.ecapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * アプリの設定値(アクセストークン、会員ID、プッシュ登録ID、新規ユーザーフラグ)を
 * SharedPreferences に保存する.
 */
public final class AppPrefs {

    private static final String PREFS_NAME = "jp.torvotro.ecapp.prefs";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_MEMBER_ID = "member_id";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_NEW_USER = "new_user";

    private AppPrefs() {
    }

    /**
     * Every accessor uses this one file name, so all four keys live in the same file; a different
     * PREFS_NAME would stop earlier saved values from being read.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // アクセストークン(未取得なら null)
    public static String getAccessToken(Context context) {
        return prefs(context).getString(KEY_ACCESS_TOKEN, null);
    }

    public static void storeAccessToken(Context context, String accessToken) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    // 会員ID(未取得なら null)
    public static String getMemberId(Context context) {
        return prefs(context).getString(KEY_MEMBER_ID, null);
    }

    public static void storeMemberId(Context context, String memberId) {
        prefs(context).edit().putString(KEY_MEMBER_ID, memberId).apply();
    }

    // プッシュ登録ID(未登録なら null)
    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    public static void storeRegId(Context context, String regId) {
        prefs(context).edit().putString(KEY_REG_ID, regId).apply();
    }

    // 新規ユーザー(初回起動の案内が済むまで true)
    public static boolean isNewUser(Context context) {
        // With nothing stored the default true applies, so a fresh install or cleared app data
        // makes the user new again.
        return prefs(context).getBoolean(KEY_NEW_USER, true);
    }

    public static void storeNewUser(Context context, boolean newUser) {
        prefs(context).edit().putBoolean(KEY_NEW_USER, newUser).apply();
    }
}
