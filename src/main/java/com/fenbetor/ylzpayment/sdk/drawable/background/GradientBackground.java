/*
 * White GradientDrawable with a 4dp corner radius scaled to density and a gray stroke; the stroke
 * width of 1 is in raw pixels, not dp.
 */
package com.fenbetor.ylzpayment.sdk.drawable.background;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 输入框背景：白底、灰色细边框、小圆角。
 */
public class GradientBackground extends GradientDrawable {

	public GradientBackground(Context context) {
		setColor(Color.parseColor("#ffffff"));
		setStroke(1, Color.parseColor("#bfbfbf"));
		setCornerRadius(DensityUtil.dip2px(context, 4));
	}
}
