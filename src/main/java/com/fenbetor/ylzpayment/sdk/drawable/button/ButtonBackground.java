/*
 * State list for the main button: gray while disabled, darker blue while pressed and blue
 * otherwise. Each state is a 4dp-rounded shape built by shape().
 */
package com.fenbetor.ylzpayment.sdk.drawable.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 主按钮背景：蓝色圆角，按下时加深，不可用时变灰。
 */
public class ButtonBackground extends StateListDrawable {

	public ButtonBackground(Context context) {
		// StateListDrawable uses the first entry that matches, so disabled comes first and wins
		// even while pressed. The empty-set default matches every state and must stay last.
		addState(new int[]{-android.R.attr.state_enabled}, shape(context, "#b9b9b9"));
		addState(new int[]{android.R.attr.state_pressed}, shape(context, "#1f6fc9"));
		addState(new int[]{}, shape(context, "#2583eb"));
	}

	static GradientDrawable shape(Context context, String color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(color));
		drawable.setCornerRadius(DensityUtil.dip2px(context, 4));
		return drawable;
	}
}
