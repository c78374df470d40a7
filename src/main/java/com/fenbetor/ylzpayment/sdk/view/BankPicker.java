/*
 * Builds a 50 dp white row in code: a right-aligned label, a bank icon that starts hidden, and a
 * text view that takes the remaining width. The options map supplies label and hint, and a null
 * map or missing key gives empty text. Callers fill the row through setText or the exposed views,
 * and an optional TextWatcher sees every change to the bank text.
 */
package com.fenbetor.ylzpayment.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

import java.util.Map;

/**
 * 银行选择行：标签、银行图标与银行名称。参数：label、hint。
 */
public class BankPicker extends LinearLayout {

	/**
	 * GONE at construction, so it takes no space and the text sits right after the label until a
	 * caller makes it visible.
	 */
	private final ImageView iconView;
	private final TextView textView;

	public BankPicker(Context context, Map<String, Object> options, TextWatcher watcher) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.parseColor("#ffffff"));
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));

		TextView labelView = new TextView(context);
		labelView.setTextSize(15);
		labelView.setTextColor(Color.parseColor("#000000"));
		labelView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		Object label = options == null ? null : options.get("label");
		labelView.setText(label == null ? "" : label.toString());
		// The fixed 70 dp label width matches FormInputView, so labels line up with the form rows.
		addView(labelView, new LayoutParams(DensityUtil.dip2px(context, 70), LayoutParams.MATCH_PARENT));

		iconView = new ImageView(context);
		LayoutParams iconLp = new LayoutParams(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
		iconLp.leftMargin = DensityUtil.dip2px(context, 10);
		iconView.setVisibility(GONE);
		addView(iconView, iconLp);

		textView = new TextView(context);
		textView.setTextSize(15);
		textView.setTextColor(Color.parseColor("#595959"));
		textView.setHintTextColor(Color.parseColor("#9f9f9f"));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10), 0);
		Object hint = options == null ? null : options.get("hint");
		textView.setHint(hint == null ? "" : hint.toString());
		if (watcher != null) {
			textView.addTextChangedListener(watcher);
		}
		// Width 0 with weight 1 lets the text take whatever space the label and icon leave.
		LayoutParams textLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		textLp.weight = 1;
		addView(textView, textLp);
	}

	public TextView getTextView() {
		return textView;
	}

	public ImageView getIconView() {
		return iconView;
	}

	/**
	 * Goes through the TextView, so an attached watcher fires.
	 */
	public void setText(String text) {
		textView.setText(text);
	}

	public CharSequence getText() {
		return textView.getText();
	}
}
