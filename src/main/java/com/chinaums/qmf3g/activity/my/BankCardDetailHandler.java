/*
 * Main-thread message dispatcher for ActivityBankCardDetail. Code 0 rebinds the activity's views
 * and dismisses the Dialog in obj, code 1 shows the View in obj, and code 2 hides it while keeping
 * its space. Other codes are ignored, and obj must match the type each code casts it to.
 */
package com.chinaums.qmf3g.activity.my;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class BankCardDetailHandler extends Handler {
    final ActivityBankCardDetail activity;
    BankCardDetailHandler(ActivityBankCardDetail activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0) {
            activity.bindViews();
            ((Dialog) msg.obj).dismiss();
        } else if (msg.what == 1) {
            ((View) msg.obj).setVisibility(View.VISIBLE);
        } else if (msg.what == 2) {
            ((View) msg.obj).setVisibility(View.INVISIBLE);
        }
    }
}
