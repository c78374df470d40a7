/*
 * ActionCallback for ActivitySecondPay whose handle method does nothing, for places that need a
 * callback object but no action.
 */
package com.chinaums.qmf3g.activity.functions;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class EmptyHandleListener
    implements ActionCallback
{

    final ActivitySecondPay outer;

    EmptyHandleListener(ActivitySecondPay activitysecondpay)
    {
        outer = activitysecondpay;
    }

    @Override
    public void handle()
    {
    }
}
