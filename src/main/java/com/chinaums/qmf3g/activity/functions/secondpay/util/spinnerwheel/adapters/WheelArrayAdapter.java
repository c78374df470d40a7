/*
 * Holds a fixed array of item texts plus the context it was built with. A null array counts as
 * zero items, and getItemText returns null for any index outside 0 to count-1.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util.spinnerwheel.adapters;

import android.content.Context;

/**
 * The texts that an AbstractWheel offers, one per item.
 */
public class WheelArrayAdapter {

	private final Context context;
	private final String[] items;

	public WheelArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	public Context getContext() {
		return context;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public CharSequence getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? items[index] : null;
	}
}
