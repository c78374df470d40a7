package com.chinaums.qmf3g.activity.functions;

/**
 * Retry action for the generic error dialog. It resubmits the payment, the same as
 * ReEnterRunnable.
 */
class RetryPayRunnable
    implements Runnable
{

    final SecondPayRequestCallback outer;

    RetryPayRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        outer = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
        outer.outer.channelCallback.pay.submitPayment();
    }
}
