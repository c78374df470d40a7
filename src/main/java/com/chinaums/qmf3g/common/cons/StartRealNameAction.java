/*
 * Starts the real-name certification screen from the held Context when run as an ActionCallback.
 */
package com.chinaums.qmf3g.common.cons;

import android.content.Context;
import android.content.Intent;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;

final class StartRealNameAction implements ActionCallback {

    final Context context;

    StartRealNameAction(Context context) {
        this.context = context;
    }

    @Override
    public void handle() {
        // When the Context is not an Activity, Android may require FLAG_ACTIVITY_NEW_TASK for this
        // call.
        context.startActivity(new Intent(context, ActivityRealNameCertification.class));
    }
}
