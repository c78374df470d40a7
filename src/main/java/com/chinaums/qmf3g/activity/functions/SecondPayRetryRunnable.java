package com.chinaums.qmf3g.activity.functions;

/**
 * Retry after a failed second pay reopens the password dialog rather than resubmitting directly.
 */
class SecondPayRetryRunnable
    implements Runnable
{

    final SecondPayRequestCallback outer;

    SecondPayRetryRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        outer = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
        outer.outer.channelCallback.pay.showPasswordDialog();
    }
}
