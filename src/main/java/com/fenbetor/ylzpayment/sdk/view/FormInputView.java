/*
 * Builds a 50 dp white form row in code: a 70 dp right-aligned label and a single-line edit field
 * that fills the rest. The options map supplies label, hint and password. option turns a null map,
 * missing key or null value into an empty string. The four-argument constructor chooses between a
 * plain EditText and ClearEditText, and the three-argument one always uses the plain field.
 */
package com.fenbetor.ylzpayment.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.view.edittext.ClearEditText;

import java.util.Map;

/**
 * 表单输入行：左侧标签，右侧输入框。参数：label、hint、password（"true" 时为密码输入）。
 */
public class FormInputView extends LinearLayout {

	private final TextView labelView;
	private final EditText editText;

	public FormInputView(Context context, Map<String, Object> options, TextWatcher watcher) {
		this(context, options, watcher, false);
	}

	public FormInputView(Context context, Map<String, Object> options, TextWatcher watcher, boolean clearable) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.parseColor("#ffffff"));
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));

		labelView = new TextView(context);
		labelView.setTextSize(15);
		labelView.setTextColor(Color.parseColor("#000000"));
		labelView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		labelView.setText(option(options, "label"));
		addView(labelView, new LayoutParams(DensityUtil.dip2px(context, 70), LayoutParams.MATCH_PARENT));

		editText = clearable ? new ClearEditText(context) : new EditText(context);
		// Removing the default edit background leaves only the row's white background behind the
		// text.
		editText.setBackgroundDrawable(null);
		editText.setSingleLine(true);
		editText.setTextSize(15);
		editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		editText.setPadding(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10), 0);
		editText.setTextColor(Color.parseColor("#595959"));
		editText.setHintTextColor(Color.parseColor("#9f9f9f"));
		editText.setHint(option(options, "hint"));
		// Only a value whose toString is exactly true switches to hidden password input, so
		// Boolean.TRUE also qualifies.
		if ("true".equals(option(options, "password"))) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		if (watcher != null) {
			editText.addTextChangedListener(watcher);
		}
		LayoutParams editLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		editLp.weight = 1;
		addView(editText, editLp);
	}

	private static String option(Map<String, Object> options, String key) {
		Object value = options == null ? null : options.get(key);
		return value == null ? "" : value.toString();
	}

	public EditText getEditText() {
		return editText;
	}

	public Editable getText() {
		return editText.getText();
	}

	/**
	 * Returns trimmed text and never null. getText, by contrast, returns the raw Editable.
	 */
	public String getValue() {
		return editText.getText() == null ? "" : editText.getText().toString().trim();
	}

	/**
	 * Same result as getValue.
	 */
	public String getInputText() {
		return getValue();
	}

	/**
	 * Replaces the whole input type, so calling it on a password row makes the text visible again.
	 */
	public void setInputType(int type) {
		editText.setInputType(type);
	}
}
