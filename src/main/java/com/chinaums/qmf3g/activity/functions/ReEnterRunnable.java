package com.chinaums.qmf3g.activity.functions;

/**
 * Action for the "HQ" error dialog. It resubmits the payment through the activity.
 */
class ReEnterRunnable
    implements Runnable
{

    final SecondPayRequestCallback outer;

    ReEnterRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        outer = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
        outer.outer.channelCallback.pay.submitPayment();
    }
}
