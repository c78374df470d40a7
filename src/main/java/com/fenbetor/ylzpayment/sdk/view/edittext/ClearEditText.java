/*
 * Extends EditText with a grey circular clear mark in the right compound-drawable slot, drawn by
 * CrossShape. The view registers itself as its own focus listener and text watcher, and both
 * events call updateClearIcon. That method shows the mark only when clearing is enabled and the
 * field is focused and has text. onTouchEvent treats a finger lift over the mark as a clear.
 */
package com.fenbetor.ylzpayment.sdk.view.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示 ×，点击清空。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private final ShapeDrawable clearIcon;
	private boolean clearEnabled = true;
	/**
	 * Tracked here because the view is its own focus listener. A later setOnFocusChangeListener
	 * replaces it, and this flag then stops updating.
	 */
	private boolean hasFocus;

	public ClearEditText(Context context) {
		super(context);
		clearIcon = new ShapeDrawable(new CrossShape());
		clearIcon.getPaint().setColor(Color.parseColor("#b9b9b9"));
		int size = DensityUtil.dip2px(context, 16);
		// setCompoundDrawables uses bounds as given, so they are set once here.
		clearIcon.setBounds(0, 0, size, size);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
		updateClearIcon();
	}

	public void setClearEnabled(boolean enabled) {
		clearEnabled = enabled;
		updateClearIcon();
	}

	private void updateClearIcon() {
		boolean visible = clearEnabled && hasFocus && getText() != null && getText().length() > 0;
		// Only the right slot changes; the left, top and bottom drawables are kept.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], visible ? clearIcon : null, getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit strip lies between the total right padding, which includes the drawable, and the
		// plain padding. With width 300, padding 20 and total 68, x between 232 and 280 counts.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
			// Emptying the text fires onTextChanged, which hides the mark.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean focused) {
		hasFocus = focused;
		updateClearIcon();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateClearIcon();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/** 圆形底上画一个白色 ×。 */
	static class CrossShape extends Shape {
		@Override
		public void draw(Canvas canvas, Paint paint) {
			float w = getWidth();
			float h = getHeight();
			canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
			Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
			line.setColor(Color.WHITE);
			// The stroke is a tenth of the width, with a 2 px floor. Each line of the cross runs
			// from 30% to 70% on both axes.
			line.setStrokeWidth(Math.max(2, w / 10));
			canvas.drawLine(w * 0.3f, h * 0.3f, w * 0.7f, h * 0.7f, line);
			canvas.drawLine(w * 0.7f, h * 0.3f, w * 0.3f, h * 0.7f, line);
		}
	}
}
