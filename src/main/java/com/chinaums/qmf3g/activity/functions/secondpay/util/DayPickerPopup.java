/*
 * Popup with a cyclic five-row wheel of day strings and a title. Confirming writes the chosen item
 * into the current value TextView, prefixed by "每月" or "提前" depending on list length. Cancel,
 * confirm and outside touches all dismiss the popup, and dismissal hides the arrow that show made
 * visible.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.secondpay.util.spinnerwheel.AbstractWheel;
import com.chinaums.qmf3g.activity.functions.secondpay.util.spinnerwheel.adapters.WheelArrayAdapter;
import com.xm.xmsmk.R;

/**
 * 滚轮选择日期的popup
 * 
 */
public class DayPickerPopup {

	/**
	 * These fields are package-visible because the listeners read the wheel position and close the
	 * popup through them.
	 */
	PopupWindow popup;
	AbstractWheel wheel;

	ImageView arrow;

	public DayPickerPopup(Context ctx, final String[] days, TextView valueView,
			ImageView arrow, String name) {
		this.arrow = arrow;
		this.valueView = valueView;

		LayoutInflater inflater = LayoutInflater.from(ctx);
		View wheelView = inflater.inflate(R.layout.wheelview_layout, null);
		wheel = (AbstractWheel) wheelView.findViewById(R.id.timeSelect);

		((TextView) wheelView.findViewById(R.id.title)).setText(name);
		// Lists of 15 items or fewer get the "提前" center label, the same threshold
		// WheelConfirmListener uses to pick its prefix.
		if (days.length <= 15) {
			((TextView) wheelView.findViewById(R.id.center)).setText("提前");
		}
		// Sets the arrow background's alpha to 170 out of 255, which makes it partly transparent.
		arrow.getBackground().setAlpha(170);
		wheel.setCyclic(true);
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(new WheelArrayAdapter(ctx, days));
		// Starts just above the middle, e.g. index 14 for 31 items. A list of one item gives -1.
		wheel.setCurrentItem(days.length / 2 - 1, false);

		wheelView.findViewById(R.id.cancel).setOnClickListener(
				new WheelCancelListener(this));
		wheelView.findViewById(R.id.ok).setOnClickListener(
				new WheelConfirmListener(this, days));

		popup = new PopupWindow(wheelView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background is set so that outside touches can dismiss the popup.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		// Focusable, so the popup takes key events such as back while shown.
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.popupAnimation);

		popup.setOnDismissListener(new WheelDismissListener(this));
	}

	/**
	 * The arrow is shown first, and the popup is centered in the parent's window.
	 */
	public void show(View parent) {
		arrow.setVisibility(View.VISIBLE);
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	TextView valueView;

	public void setValueView(TextView valueView) {
		this.valueView = valueView;
	}

	/**
	 * Selects the item that the view already shows ("每月5日" selects "5日") and makes it the view
	 * that receives the choice.
	 */
	public void initSelection(TextView view) {
		// The matched view also becomes the confirm target, even when no item matches.
		setValueView(view);
		String shown = view.getText().toString();
		WheelArrayAdapter adapter = wheel.getViewAdapter();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			String item = String.valueOf(adapter.getItemText(i));
			// at is where the item would start inside the shown text.
			int at = shown.length() - item.length();
			// The item must be a whole trailing token: "每月15日" does not select "5日" because the
			// character before it is the digit '1'. If nothing matches, the wheel position stays
			// where it was.
			if (shown.endsWith(item) && (at == 0 || !Character.isDigit(shown.charAt(at - 1)))) {
				wheel.setCurrentItem(i, false);
				return;
			}
		}
	}
}
