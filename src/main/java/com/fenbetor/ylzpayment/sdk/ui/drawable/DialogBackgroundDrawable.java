/*
 * Solid white GradientDrawable whose 8 dp corner radius is turned into pixels by DensityUtil for
 * the device's screen density.
 */
package com.fenbetor.ylzpayment.sdk.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 对话框背景：白色圆角。
 */
public class DialogBackgroundDrawable extends GradientDrawable {

	public DialogBackgroundDrawable(Context context) {
		setColor(Color.parseColor("#ffffff"));
		// At density 2.0 the radius is (int)(8 * 2.0 + 0.5) = 16 px.
		setCornerRadius(DensityUtil.dip2px(context, 8));
	}
}
