/*
 * Keeps the history query's start or end date in step with a date picker. Each change writes a
 * formatted string both to the activity field the query uses and to the matching label.
 */
package com.chinaums.qmf3g.activity.vip;

import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class HistoryDateChangedListener implements DatePicker.OnDateChangedListener {
    final ActivityHistoryDeal historyDeal;
    final int dateType;

    HistoryDateChangedListener(ActivityHistoryDeal historyDeal, int dateType) {
        this.historyDeal = historyDeal;
        this.dateType = dateType;
    }

    @Override
    public void onDateChanged(DatePicker picker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, like the picker's month argument, so the value passes
        // through unchanged; the time of day stays at the current time.
        calendar.set(year, month, day);
        SimpleDateFormat format = new SimpleDateFormat("");
        // type 1 is the start date, anything else the end date
        if(this.dateType == 1) {
            this.historyDeal.startDate = format.format(calendar.getTime());
            this.historyDeal.startDateView.setText((new SimpleDateFormat("")).format(calendar.getTime()));
        } else {
            this.historyDeal.endDate = format.format(calendar.getTime());
            this.historyDeal.endDateView.setText((new SimpleDateFormat("")).format(calendar.getTime()));
        }

    }
}
