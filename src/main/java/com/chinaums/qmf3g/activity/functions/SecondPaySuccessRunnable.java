package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;

class SecondPaySuccessRunnable
    implements Runnable
{

    final SecondPayRequestCallback outer;

    SecondPaySuccessRunnable(SecondPayRequestCallback secondpayrequestcallback)
    {
        outer = secondpayrequestcallback;
    }

    @Override
    public void run()
    {
        // Only a receiving card with debitCreditFlag "1" reports RESULT_OK (-1). The activity
        // finishes in either case.
        if(outer.outer.channelCallback.pay.receiveCard.debitCreditFlag.equals("1"))
            outer.outer.channelCallback.pay.setResult(Activity.RESULT_OK);
        outer.outer.channelCallback.pay.finish();
    }
}
