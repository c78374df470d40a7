/*
 * Dialog button handler that moves the user from the socials query screen to the card-adding
 * screen, reusing the intent given at construction.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.DialogInterface;
import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.ActivityAddCard;

class AddCardClickListener implements DialogInterface.OnClickListener {
    final ActivitySocialsQuery query;
    final Intent intent;

    AddCardClickListener(ActivitySocialsQuery query, Intent intent) {
        this.query = query;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.intent.setClass(this.query, ActivityAddCard.class);
        this.intent.putExtra("cardType", "01");
        // Request code 2 lets the query screen tell this result apart in its result callback.
        this.query.startActivityForResult(this.intent, 2);
    }
}
