/*
 * Behaves exactly like AddBankCardHandler: its handle method starts ActivityAddBankCard from the
 * stored Activity.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class AddBankCardHandlerSecond implements ActionCallback {

    /**
     * Reused on every handle call; a null value would throw when the callback runs.
     */
    final Activity activity;

    AddBankCardHandlerSecond(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        activity.startActivity(new Intent(activity, ActivityAddBankCard.class));
    }
}
