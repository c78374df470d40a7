package com.chinaums.qmf3g.util;

import android.content.Context;

/**
 * dp to pixel conversion, as DensityUtil does it.
 */
public class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
