/*
 * White rounded rectangle for dialog backgrounds, with its 6dp corner radius converted to pixels
 * for the context's density.
 */
package com.fenbetor.ylzpay.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.fenbetor.ylzpay.core.DensityUtil;

/**
 * 对话框背景：白色圆角矩形。
 */
public class DialogBackground extends GradientDrawable {

	public DialogBackground(Context context) {
		setColor(Color.parseColor("#ffffff"));
		setCornerRadius(DensityUtil.dip2px(context, 6));
	}
}
