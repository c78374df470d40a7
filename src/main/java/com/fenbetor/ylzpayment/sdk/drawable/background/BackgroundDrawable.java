/*
 * Light-gray GradientDrawable with no corners or stroke, a plain fill for page backgrounds.
 */
package com.fenbetor.ylzpayment.sdk.drawable.background;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 页面底色：浅灰。
 */
public class BackgroundDrawable extends GradientDrawable {

	public BackgroundDrawable(Context context) {
		setColor(Color.parseColor("#f0f0f0"));
	}
}
