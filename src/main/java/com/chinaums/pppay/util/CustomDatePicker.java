/*
 * Builds a two-wheel expiry picker in code: a month wheel holding 0-11 with the labels 01-12, and
 * a year wheel running from the current year to twenty years later. Both wheels start on today's
 * month and year, and callers read the choice back through getYear and getMonth; no listener is
 * notified.
 */
package com.chinaums.pppay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a card's expiry month: a month wheel (0-11, shown 01-12) and a year wheel from this year
 * on.
 */
public class CustomDatePicker extends LinearLayout {

    private final NumberPicker monthPicker;

    private final NumberPicker yearPicker;

    public CustomDatePicker(Context context) {
        this(context, null);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            // Single-digit months get a leading zero, so index 0 becomes "01", index 8 becomes
            // "09" and index 9 becomes "10".
            months[i] = (i < 9 ? "0" : "") + (i + 1);
        }
        monthPicker.setDisplayedValues(months);
        // Calendar.MONTH is already 0-based, so it fits the wheel's 0-11 range without conversion.
        monthPicker.setValue(now.get(Calendar.MONTH));
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(now.get(Calendar.YEAR));
        yearPicker.setMaxValue(now.get(Calendar.YEAR) + 20);
        yearPicker.setValue(now.get(Calendar.YEAR));
        // A width of 0 with weight 1 on both wheels splits the row evenly between them.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(monthPicker, lp);
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** The month, 0 for January. */
    public int getMonth() {
        return monthPicker.getValue();
    }
}
