/*
 * Stores the picked repayment day in ActivityCreditInfo.dueDate, shows it and dismisses the
 * dialog. No request is sent here; the new day goes out the next time a reminder day is confirmed.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.content.DialogInterface;

import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;

class RepayDatePickListener implements DialogInterface.OnClickListener {
    final ActivityCreditInfo infoPage;
    final CustomDatePicker picker;

    RepayDatePickListener(ActivityCreditInfo context, CustomDatePicker picker) {
        this.infoPage = context;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        infoPage.dueDate = "" + picker.getValue();
        infoPage.repaymentDateView.setText(infoPage.dueDate);
        dialog.dismiss();
    }
}
