/*
 * No-op Runnable that SecondPayRequestCallback passes as the second button action of its "HQ"
 * dialog, so that button runs nothing.
 */
package com.chinaums.qmf3g.activity.functions;

class EmptyRunnable
    implements Runnable
{

    final SecondPayRequestCallback requestCallback;

    EmptyRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        requestCallback = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
    }
}
