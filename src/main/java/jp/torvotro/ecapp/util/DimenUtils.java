/*
 * Converts dp to pixels at the device's screen density.
 */
package jp.torvotro.ecapp.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 寸法の変換.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    // dp を画面密度に合わせた px に変換する
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: at density 1.5, 5 dp is 7.5 and becomes 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
