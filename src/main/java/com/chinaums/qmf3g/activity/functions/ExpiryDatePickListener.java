/*
 * Confirm handler for the expiry-date picker dialog. It stores the picked date in the activity's
 * cardInfo as a compact two-digit-year-plus-month value, shows it as "MM / YYYY" in
 * validateTimeText, and dismisses the dialog.
 */
package com.chinaums.qmf3g.activity.functions;

import android.content.DialogInterface;

import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;

class ExpiryDatePickListener implements DialogInterface.OnClickListener {
    final CustomDatePicker picker;
    final ActivityInputCardInfo activity;

    ExpiryDatePickListener(ActivityInputCardInfo paramActivityInputCardInfo, CustomDatePicker paramCustomDatePicker) {
        this.activity = paramActivityInputCardInfo;
        this.picker = paramCustomDatePicker;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        String year = this.picker.getYear() + "";
        // The picker's month is shifted up by one, and single digits get a leading zero. Example:
        // year 2027 with getMonth 2 gives month "03", cardInfo "2703" and the text "03 / 2027".
        int month = this.picker.getMonth() + 1;
        String month0 = month + "";
        if (month0.length() < 2) {
            month0 = "0" + month;
        }
        activity.cardInfo = year.substring(year.length() - 2, year.length()) + month0;
        activity.validateTimeText.setText(month0 + " / " + this.picker.getYear());
        paramDialogInterface.dismiss();
    }
}
