/*
 * Runnable behind the again-enter button of the failed-reply dialog in SecondPayRequestCallback.
 * It reopens the paying activity's password dialog instead of resubmitting directly.
 */
package com.chinaums.qmf3g.activity.functions;

class SecondPayRetryRunnable
    implements Runnable
{

    final SecondPayRequestCallback requestCallback;

    SecondPayRetryRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        requestCallback = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
        requestCallback.prepareCallback.channelCallback.pay.showPasswordDialog();
    }
}
