/*
 * Main-thread dispatcher behind BasicCardBagDetailActivity's messageHandler. Code 0 requests a
 * timestamp and then dismisses the password Dialog in obj, code 1 shows the placeholder View in
 * obj, and code 2 hides it. PayPasswordWatcher and PayPasswordDismissTask send these messages, and
 * other codes are ignored.
 */
package com.chinaums.qmf3g.activity.my;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class CardBagDetailHandler extends Handler {
    final BasicCardBagDetailActivity activity;

    CardBagDetailHandler(BasicCardBagDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

        if (msg.what == 0) {
            activity.requestTimeStamp();
            ((Dialog) msg.obj).dismiss();
        } else if (msg.what == 1) {
            ((View) msg.obj).setVisibility(View.VISIBLE);
        } else if (msg.what == 2) {
            ((View) msg.obj).setVisibility(View.INVISIBLE);
        }
	}
}
