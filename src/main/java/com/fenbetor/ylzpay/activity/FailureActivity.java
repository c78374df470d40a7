/*
 * Shows a payment-failure screen built entirely in code: a title, the reason from the launching
 * intent's "message" extra, and a back button in the shared theme color. The whole screen is one
 * vertical LinearLayout set as the content view in onCreate. Nothing is read from
 * savedInstanceState, so each creation rebuilds the screen from the intent.
 */
package com.fenbetor.ylzpay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.core.DensityUtil;
import com.fenbetor.ylzpay.core.UiConfig;

/**
 * 支付失败页：extra "message" 为失败原因。
 */
public class FailureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the extra is absent; the isEmpty check below covers both null and an empty
		// string.
		String message = getIntent().getStringExtra("message");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#ffffff"));

		TextView titleView = new TextView(this);
		titleView.setText("支付失败");
		titleView.setTextColor(Color.parseColor("#1a1a1a"));
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		// Padding is given in dp and converted to pixels, so the 60dp top gap and 12dp bottom gap
		// scale with screen density.
		titleView.setPadding(0, DensityUtil.dip2px(this, 60), 0, DensityUtil.dip2px(this, 12));
		root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView messageView = new TextView(this);
		// With no reason passed, a fixed "payment not completed" text is shown so the line is
		// never blank.
		messageView.setText(TextUtils.isEmpty(message) ? "支付未完成" : message);
		messageView.setTextColor(Color.parseColor("#808080"));
		messageView.setTextSize(15);
		messageView.setGravity(Gravity.CENTER);
		root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		Button backButton = new Button(this);
		backButton.setText("返回");
		backButton.setTextColor(Color.parseColor("#ffffff"));
		// UiConfig.themeColor is read once as an int here, so a later change to it does not
		// recolor this button.
		backButton.setBackgroundColor(UiConfig.themeColor);
		backButton.setOnClickListener(new FailureClickListener(this));
		LinearLayout.LayoutParams backLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45));
		int margin = DensityUtil.dip2px(this, 12);
		backLp.setMargins(margin, DensityUtil.dip2px(this, 30), margin, margin);
		root.addView(backButton, backLp);

		setContentView(root);
	}

	public void onBackClick(View view) {
		finish();
	}
}
