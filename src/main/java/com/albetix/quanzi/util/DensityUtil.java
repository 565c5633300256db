package com.albetix.quanzi.util;

import android.content.Context;

/**
 * Converts dp values to pixels with the screen density.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
