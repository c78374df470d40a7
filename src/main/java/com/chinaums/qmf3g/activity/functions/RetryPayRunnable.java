/*
 * Runnable behind the again-pay button of SecondPayRequestCallback's generic error dialog. It
 * submits the payment once more through the activity held in the callback chain.
 */
package com.chinaums.qmf3g.activity.functions;

class RetryPayRunnable
    implements Runnable
{

    final SecondPayRequestCallback requestCallback;

    RetryPayRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        requestCallback = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
        requestCallback.prepareCallback.channelCallback.pay.submitPayment();
    }
}
