/*
 * Timer task that posts the stored identity-verify response to the activity's handler as message
 * what 0, moving it from the timer thread onto that handler.
 */
package com.chinaums.pppay;

import android.os.Message;

import com.chinaums.pppay.net.action.IdentityVerifyAction;

import java.util.TimerTask;

final class ResponseDelayTask extends TimerTask
{
    final IdentityVerifyActivity activity;
    final IdentityVerifyAction.Response response;

    ResponseDelayTask( IdentityVerifyActivity activity1, IdentityVerifyAction.Response response1 )
    {
        activity = activity1;
        response = response1;
    }

    @Override
    public final void run()
    {
        Message message = new Message();
        message.what = 0;
        message.obj = response;
        activity.handler.sendMessage( message );
    }
}
