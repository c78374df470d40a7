/*
 * Dialog click handler for ActivityPersonMedicate's bind-card prompt. It points the intent it was
 * given at ActivityAddCard with cardType "02" and starts it for result code 2. The activity's
 * onActivityResult answers that code by fetching the card list again; the which argument is
 * ignored.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.DialogInterface;
import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.ActivityAddCard;

class AddCardDialogListener implements DialogInterface.OnClickListener {

    final ActivityPersonMedicate activity;
    final Intent intent;
    AddCardDialogListener(ActivityPersonMedicate activity, Intent intent){
        this.activity = activity;
        this.intent   = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        intent.setClass(activity,ActivityAddCard.class);
        intent.putExtra("cardType", "02");
        activity.startActivityForResult(intent, 2);
    }
}
