/*
 * Two-state button background. Each state uses a shape built by shape with a grey 1 px stroke and
 * the same corner radii: a pressed colour and a default colour. RightButtonDrawable reuses shape
 * with its own radii.
 */
package com.fenbetor.ylzpayment.sdk.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 对话框左下按钮背景：左下圆角，按下时浅灰。
 */
public class LeftButtonDrawable extends StateListDrawable {

	public LeftButtonDrawable(Context context) {
		float r = DensityUtil.dip2px(context, 8);
		// Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
		// the last pair rounds the bottom-left corner.
		float[] radii = {0, 0, 0, 0, 0, 0, r, r};
		// StateListDrawable picks the first matching state, so the pressed state must come before
		// the empty set, which matches every state.
		addState(new int[]{android.R.attr.state_pressed}, shape("#e6e6e6", radii));
		addState(new int[]{}, shape("#ffffff", radii));
	}

	static GradientDrawable shape(String color, float[] radii) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(color));
		// Stroke width is 1 px and is not scaled by density.
		drawable.setStroke(1, Color.parseColor("#e0e0e0"));
		drawable.setCornerRadii(radii);
		return drawable;
	}
}
