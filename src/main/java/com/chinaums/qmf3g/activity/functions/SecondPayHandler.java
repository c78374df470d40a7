package com.chinaums.qmf3g.activity.functions;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * what 0: requests the timestamp and dismisses the dialog in obj;
 * what 1 / 2: shows / hides the view in obj.
 */
class SecondPayHandler extends Handler {
    final ActivitySecondPay activity;

    SecondPayHandler(ActivitySecondPay activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            this.activity.requestTimeStamp();
            ((Dialog)message.obj).dismiss();
        } else if (message.what == 1) {
            ((View)message.obj).setVisibility(View.VISIBLE);
        } else if (message.what == 2) {
            ((View)message.obj).setVisibility(View.INVISIBLE);
        }

    }
}
