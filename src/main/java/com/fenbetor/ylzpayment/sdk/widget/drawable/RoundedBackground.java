/*
 * Gradient drawable with one fixed fill color and corners rounded by 8 dp, converted to pixels for
 * the given context.
 */
package com.fenbetor.ylzpayment.sdk.widget.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 加载框背景：半透明黑色圆角。
 */
public class RoundedBackground extends GradientDrawable {

	public RoundedBackground(Context context) {
		setColor(Color.parseColor("#b3000000"));
		setCornerRadius(DensityUtil.dip2px(context, 8));
	}
}
