/*
 * Runnable for the final dialog of a successful second pay. It finishes the paying activity, and
 * sets RESULT_OK first only when the receiving card's debitCreditFlag is "1".
 */
package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;

class SecondPaySuccessRunnable
    implements Runnable
{

    final SecondPayRequestCallback requestCallback;

    SecondPaySuccessRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        requestCallback = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
        // For any other flag no result is set, so the caller receives the default RESULT_CANCELED.
        if(requestCallback.prepareCallback.channelCallback.pay.receiveCard.debitCreditFlag.equals("1"))
            requestCallback.prepareCallback.channelCallback.pay.setResult(Activity.RESULT_OK);
        requestCallback.prepareCallback.channelCallback.pay.finish();
    }
}
