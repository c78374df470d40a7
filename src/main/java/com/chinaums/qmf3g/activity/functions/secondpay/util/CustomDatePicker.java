/*
 * Builds a year, month and day picker from three CustomNumberPicker columns. The chosen date is
 * kept in the year, month and day fields, and every getter reads those fields. The month column
 * shows 1-12, and the day column's range comes from maxDay for the stored year and month. The
 * column listeners get this view, and the package-level adjustMaxDay, updateDayPicker and
 * notifyDateChanged are there for them. Saved state keeps the three fields when the view is
 * recreated.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 年月日选择器，由三个 CustomNumberPicker 组成；月份以 0 起计保存。
 */
public class CustomDatePicker extends LinearLayout {

	/** First year offered; set by setCurrentYear, else the current year. */
	private static int startYear = -1;
	/**
	 * The year column covers first through first + 20, which is 21 years.
	 */
	private static final int YEAR_SPAN = 20;

	int year;
	int month;
	int day;
	/** When set, the day column's range follows the chosen month. */
	boolean shouldUpdateDayPicker = true;

	private final CustomNumberPicker yearPicker;
	private final CustomNumberPicker monthPicker;
	private final CustomNumberPicker dayPicker;
	/**
	 * Null until setOnDateChangedListener is called; notifyDateChanged does nothing while it is
	 * null.
	 */
	private DateChangeListener listener;

	/**
	 * Static, so it sets the first year for every picker built afterwards, not for ones already
	 * created.
	 */
	public static void setCurrentYear(int currentYear) {
		startYear = currentYear;
	}

	public CustomDatePicker(Context context) {
		this(context, null);
	}

	public CustomDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Only a positive start year earlier than the current year moves the first year back; a
		// later start year, or the unset -1, leaves it at the current year.
		int first = startYear > 0 ? Math.min(startYear, year) : year;

		yearPicker = addPicker(context, first, first + YEAR_SPAN, year);
		yearPicker.setOnValueChangedListener(new YearChangeListener(this));
		monthPicker = addPicker(context, 1, 12, month + 1);
		monthPicker.setFormatter(CustomNumberPicker.FORMATTER);
		monthPicker.setOnValueChangedListener(new MonthChangeListener(this));
		// Built after year and month are set, because maxDay reads both.
		dayPicker = addPicker(context, 1, maxDay(), day);
		dayPicker.setFormatter(CustomNumberPicker.FORMATTER);
		dayPicker.setOnValueChangedListener(new DayChangeListener(this));
	}

	private CustomNumberPicker addPicker(Context context, int min, int max, int value) {
		CustomNumberPicker picker = new CustomNumberPicker(context);
		picker.setRange(min, max);
		picker.setValue(value);
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private int maxDay() {
		Calendar c = Calendar.getInstance();
		// clear() resets the time fields, so only the year, the month and day 1 decide the month's
		// length; a leap-year February gives 29.
		c.clear();
		c.set(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Pulls the day back into the chosen month, e.g. 31 becomes 30 in April. */
	void adjustMaxDay() {
		// Only the field changes; the day column is updated only when updateDayPicker runs.
		int max = maxDay();
		if (day > max) {
			day = max;
		}
	}

	void notifyDateChanged() {
		if (listener != null) {
			listener.onDateChanged(this, year, month, day);
		}
	}

	void updateDayPicker() {
		dayPicker.setRange(1, maxDay());
		dayPicker.setValue(day);
	}

	public void setOnDateChangedListener(DateChangeListener listener) {
		this.listener = listener;
	}

	public void setDayVisible(boolean visible) {
		dayPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setYearVisible(boolean visible) {
		yearPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Month/year only when false: the day column is hidden. */
	public void setShowTime(boolean show) {
		setDayVisible(show);
	}

	public int getYear() {
		return year;
	}

	/** 0-based month. */
	public int getMonth() {
		return month;
	}

	public int getSelectedYear() {
		return year;
	}

	public int getSelectedMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/** The value shown in the month column (1-12), the one column left when year and day are hidden. */
	public int getValue() {
		return month + 1;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Only the three date fields are saved; the listener and the visibility of the columns are
		// not.
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.year = year;
		state.month = month;
		state.day = day;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		year = ss.year;
		month = ss.month;
		day = ss.day;
		// A saved year below the column's first year shows the first year in the column, while the
		// year field keeps the saved value.
		yearPicker.setValue(Math.max(year, yearPicker.minValue));
		monthPicker.setValue(month + 1);
		updateDayPicker();
	}

	public static class SavedState extends View.BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		int year;
		int month;
		int day;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Read in the same order that writeToParcel writes them: year, month, day.
			year = in.readInt();
			month = in.readInt();
			day = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(year);
			out.writeInt(month);
			out.writeInt(day);
		}
	}
}
