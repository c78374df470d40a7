/*
 * Runnable for the re-enter button of the "HQ" error dialog. It resubmits the payment through
 * submitPayment on the activity reached via prepareCallback and channelCallback.
 */
package com.chinaums.qmf3g.activity.functions;

class ReEnterRunnable
    implements Runnable
{

    final SecondPayRequestCallback requestCallback;

    ReEnterRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        requestCallback = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
        requestCallback.prepareCallback.channelCallback.pay.submitPayment();
    }
}
