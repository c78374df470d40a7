/*
 * Wraps a platform NumberPicker inside a FrameLayout so callers work with item indices and an
 * adapter rather than picker values. setViewAdapter turns the adapter's texts into the picker's
 * displayed values over the range 0 to n-1. setCurrentItem and getCurrentItem map straight onto
 * the picker value. The cyclic flag is stored so it can be applied again whenever the adapter
 * changes.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.chinaums.qmf3g.activity.functions.secondpay.util.spinnerwheel.adapters.WheelArrayAdapter;

/**
 * A vertical spinner wheel over the items of a WheelArrayAdapter, drawn by the platform's
 * NumberPicker.
 */
public class AbstractWheel extends FrameLayout {

	private final NumberPicker picker;
	private WheelArrayAdapter adapter;
	private boolean cyclic;

	public AbstractWheel(Context context) {
		this(context, null);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		picker = new NumberPicker(context);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values are picked on the wheel rather than typed.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		picker.setWrapSelectorWheel(cyclic);
	}

	/** NumberPicker always shows three rows; the count is kept for the minimum height. */
	public void setVisibleItems(int count) {
		setMinimumHeight(0);
	}

	public void setViewAdapter(WheelArrayAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// At least one slot is allocated, so an empty or null adapter yields a single blank row
		// instead of a range whose maximum is below its minimum.
		String[] texts = new String[Math.max(count, 1)];
		for (int i = 0; i < count; i++) {
			texts[i] = String.valueOf(adapter.getItemText(i));
		}
		if (count == 0) {
			texts[0] = "";
		}
		// The displayed values are cleared first so the old array is never indexed by the new
		// range. Without this, growing from 3 to 5 items would read past the 3-entry array.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(texts.length - 1);
		picker.setDisplayedValues(texts);
		// Setting the range makes the picker recompute wrapping from the range size, so the stored
		// cyclic flag is applied again afterwards.
		picker.setWrapSelectorWheel(cyclic);
	}

	public WheelArrayAdapter getViewAdapter() {
		return adapter;
	}

	public void setCurrentItem(int index, boolean animated) {
		// Out-of-range indices are clamped rather than passed on. With 4 items, -1 becomes 0 and 9
		// becomes 3.
		if (index < picker.getMinValue()) {
			index = picker.getMinValue();
		} else if (index > picker.getMaxValue()) {
			index = picker.getMaxValue();
		}
		picker.setValue(index);
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public int getCurrentItem() {
		return picker.getValue();
	}
}
