/*
 * Pay-center action callback that opens the add-bank-card screen when it is triggered.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class AddBankCardHandler implements ActionCallback {

    final ActivityNewPaycenter activity;

    AddBankCardHandler(ActivityNewPaycenter activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        // Starts the new screen without finishing the pay center, so backing out of it returns
        // here.
        activity.startActivity(new Intent(activity, ActivityAddBankCard.class));
    }
}
