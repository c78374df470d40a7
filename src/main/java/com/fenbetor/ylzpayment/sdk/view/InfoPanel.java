/*
 * Builds a 50 dp white header row: an empty 50 dp spacer, a title that fills the middle, and a 50
 * dp close mark on the right. The title comes from the title option, is empty for a null map or
 * missing key, and can be changed later by setTitle. Only the close mark responds to clicks,
 * through the listener given to setOnCancelClickListener.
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
 * 对话框顶部栏：居中标题，右侧关闭按钮。参数：title。
 */
public class InfoPanel extends LinearLayout {

	private final TextView titleView;
	private final TextView closeView;

	public InfoPanel(Context context, Map<String, Object> options) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.parseColor("#ffffff"));
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));

		// The spacer matches the close mark's width, so the title stays centred across the whole
		// row.
		View spacer = new View(context);
		addView(spacer, new LayoutParams(DensityUtil.dip2px(context, 50), LayoutParams.MATCH_PARENT));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.parseColor("#222222"));
		Object title = options == null ? null : options.get("title");
		titleView.setText(title == null ? "" : title.toString());
		LayoutParams titleLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		titleLp.weight = 1;
		addView(titleView, titleLp);

		closeView = new TextView(context);
		// U+00D7 is the multiplication sign, drawn at 24 sp as the close mark.
		closeView.setText("\u00d7");
		closeView.setTextSize(24);
		closeView.setGravity(Gravity.CENTER);
		closeView.setTextColor(Color.parseColor("#9f9f9f"));
		addView(closeView, new LayoutParams(DensityUtil.dip2px(context, 50), LayoutParams.MATCH_PARENT));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		closeView.setOnClickListener(listener);
	}
}
