/*
 * State list for text buttons: a light-gray rounded fill while pressed, transparent otherwise.
 */
package com.fenbetor.ylzpayment.sdk.drawable.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 文字按钮背景：透明，按下时浅灰。
 */
public class TextButtonBackground extends StateListDrawable {

	public TextButtonBackground(Context context) {
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(Color.parseColor("#e6e6e6"));
		pressed.setCornerRadius(DensityUtil.dip2px(context, 4));
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(Color.TRANSPARENT);
		// Pressed is added before the empty default, because the empty state set matches every
		// state and would hide any entry placed after it.
		addState(new int[]{android.R.attr.state_pressed}, pressed);
		addState(new int[]{}, normal);
	}
}
