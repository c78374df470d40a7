package com.chinaums.qmf3g.fragment.homepage;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns an active label white on press.
 */
@SuppressLint("ClickableViewAccessibility")
class AddCardTouchListener implements View.OnTouchListener {

	final AddCardGridAdapter adapter;
	final int position;

	final AddCardViewHolder holder;

	AddCardTouchListener(final AddCardGridAdapter adapter, final int position, final AddCardViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (position <= 4) {
				// White only while pressed: the grid takes the rest of the touch and unpresses the
				// row, so the label itself never sees the release.
				holder.label.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
						new int[] { Color.WHITE, holder.label.getTextColors().getDefaultColor() }));
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning false leaves the touch unconsumed, so the grid's item click still fires.
		return false;
	}
}
