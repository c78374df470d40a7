/*
 * Converts dp to pixels using the display density. All three public methods return the same value.
 */
package com.fenbetor.ylzpayment.sdk.util;

import android.content.Context;

public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 1.5 dp at density
		// 1.5 gives (int)(2.25 + 0.5) = 2.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}
}
