/*
 * Applies a reminder day picked on ActivityCreditInfo: it stores the value in remindDay, shows it
 * and calls submitRepaySettings right away. remindDay has to be assigned before that call, because
 * the request reads it from the page.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.content.DialogInterface;

import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;

class ReminderDatePickListener implements DialogInterface.OnClickListener {
    final ActivityCreditInfo infoPage;
    final CustomDatePicker picker;

    ReminderDatePickListener(ActivityCreditInfo context, CustomDatePicker picker) {
        this.infoPage = context;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        infoPage.remindDay = "" + picker.getValue();
        infoPage.reminderDateView.setText(infoPage.remindDay);
        infoPage.submitRepaySettings();
        dialog.dismiss();
    }
}
