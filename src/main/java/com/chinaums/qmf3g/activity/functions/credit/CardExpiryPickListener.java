/*
 * Stores the picker's number as the add page's dueDate string, shows it in repayDateView and
 * dismisses the dialog. The "" + prefix turns the picker value into its text, e.g. 15 becomes
 * "15".
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.content.DialogInterface;

import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;

class CardExpiryPickListener implements DialogInterface.OnClickListener {
    final ActivityCreditCardAdd addPage;
    final CustomDatePicker picker;

    CardExpiryPickListener(ActivityCreditCardAdd addPage, CustomDatePicker picker) {
        this.addPage = addPage;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        addPage.dueDate = "" + picker.getValue();
        addPage.repayDateView.setText(addPage.dueDate);
        dialog.dismiss();
    }
}
