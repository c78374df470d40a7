package com.chinaums.qmf3g.activity.functions;

/**
 * No-op action, used for the second button of the "HQ" error dialog.
 */
class EmptyRunnable
    implements Runnable
{

    final SecondPayRequestCallback outer;

    EmptyRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        outer = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
    }
}
