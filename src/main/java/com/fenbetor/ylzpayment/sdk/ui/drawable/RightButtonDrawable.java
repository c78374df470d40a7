/*
 * Mirror of LeftButtonDrawable with only the bottom-right corner rounded, built with the same
 * shape helper and colours.
 */
package com.fenbetor.ylzpayment.sdk.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 对话框右下按钮背景：右下圆角，按下时浅灰。
 */
public class RightButtonDrawable extends StateListDrawable {

	public RightButtonDrawable(Context context) {
		float r = DensityUtil.dip2px(context, 8);
		// The fifth and sixth values are the bottom-right pair; all other corners stay square.
		float[] radii = {0, 0, 0, 0, r, r, 0, 0};
		addState(new int[]{android.R.attr.state_pressed}, LeftButtonDrawable.shape("#e6e6e6", radii));
		addState(new int[]{}, LeftButtonDrawable.shape("#ffffff", radii));
	}
}
