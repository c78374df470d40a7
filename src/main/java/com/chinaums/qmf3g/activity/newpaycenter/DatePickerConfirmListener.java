/*
 * When the custom date picker is confirmed, stores the card expiry on the activity as a YYMM code
 * and shows it as MM / YYYY.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.content.DialogInterface;

import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {

    final ActivityCardNumberPaymentConfirm activity;

    final CustomDatePicker datePicker;

    DatePickerConfirmListener(ActivityCardNumberPaymentConfirm activity, CustomDatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String yearStr = datePicker.getSelectedYear() + "";
        // The picker month is treated as zero-based and is padded to two digits, so index 2
        // becomes "03".
        String monthStr = (datePicker.getSelectedMonth() + 1) + "";
        if (monthStr.length() < 2) {
            monthStr = "0" + monthStr;
        }
        // Puts the last two digits of the year before the month: a year ending in 31 with month
        // "03" gives "3103".
        activity.expiDate = yearStr.substring(yearStr.length() - 2, yearStr.length()) + monthStr;
        activity.tv_validity.setText(monthStr + " / " + datePicker.getSelectedYear());
        dialog.dismiss();
    }
}
