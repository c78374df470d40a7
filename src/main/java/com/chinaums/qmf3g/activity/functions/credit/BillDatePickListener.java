/*
 * When the dialog's button is pressed, stores the picker's number as the add page's remindDay
 * string, shows it in warningDateView and dismisses the dialog; nothing is sent to the server from
 * here.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.content.DialogInterface;

import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;

class BillDatePickListener implements DialogInterface.OnClickListener {
    final ActivityCreditCardAdd addPage;
    final CustomDatePicker picker;

    BillDatePickListener(ActivityCreditCardAdd addPage, CustomDatePicker picker) {
        this.addPage = addPage;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        addPage.remindDay = "" + picker.getValue();
        addPage.warningDateView.setText(addPage.remindDay);
        dialog.dismiss();
    }
}
