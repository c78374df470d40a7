/*
 * Builds a 48 dp title bar in code: a back arrow and a right-hand text button, each 60 dp wide,
 * with the title centred between them. Text and colours come from the options map, which must be
 * non-null because its entries are read directly. Missing text becomes empty, and missing or
 * unparseable colours fall back to the given defaults. Clicks are wired later through the two
 * setters.
 */
package com.fenbetor.ylzpayment.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

import java.util.Map;

/**
 * 标题栏：左侧返回、中间标题、右侧文字按钮。
 * 参数：title、titleColor、rightTitle、rightTitleColor、backgroundColor。
 */
public class TitleBarView extends LinearLayout {

	private final TextView backView;
	private final TextView titleView;
	private final TextView rightView;

	public TitleBarView(Context context, Map<String, Object> options) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 48)));
		setBackgroundColor(color(options.get("backgroundColor"), "#ffffff"));

		backView = new TextView(context);
		// The back arrow takes titleColor, so it always matches the title.
		backView.setText("\u2039");
		backView.setTextSize(30);
		backView.setGravity(Gravity.CENTER);
		backView.setTextColor(color(options.get("titleColor"), "#222222"));
		addView(backView, new LayoutParams(DensityUtil.dip2px(context, 60), LayoutParams.MATCH_PARENT));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		titleView.setTextColor(color(options.get("titleColor"), "#222222"));
		titleView.setText(text(options.get("title")));
		LayoutParams titleLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		titleLp.weight = 1;
		addView(titleView, titleLp);

		rightView = new TextView(context);
		rightView.setGravity(Gravity.CENTER);
		rightView.setTextSize(15);
		rightView.setTextColor(color(options.get("rightTitleColor"), "#2583eb"));
		rightView.setText(text(options.get("rightTitle")));
		addView(rightView, new LayoutParams(DensityUtil.dip2px(context, 60), LayoutParams.MATCH_PARENT));
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * A value that Color.parseColor rejects with IllegalArgumentException uses the fallback
	 * instead, so #12 gives the default. Each fallback passed in is a valid hex colour.
	 */
	private static int color(Object value, String fallback) {
		try {
			return Color.parseColor(value == null ? fallback : value.toString());
		} catch (IllegalArgumentException e) {
			return Color.parseColor(fallback);
		}
	}

	public void setOnBackClickListener(View.OnClickListener listener) {
		backView.setOnClickListener(listener);
	}

	public void setOnRightClickListener(View.OnClickListener listener) {
		rightView.setOnClickListener(listener);
	}
}
