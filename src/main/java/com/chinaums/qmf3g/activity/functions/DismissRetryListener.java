/*
 * Click listener that first dismisses the activity's animationPopup and then calls
 * routeByCardCount, so the popup is gone before the routing step runs.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.View;

class DismissRetryListener
    implements android.view.View.OnClickListener
{

    final ActivitySecondPaySelect outer;

    DismissRetryListener(ActivitySecondPaySelect activitysecondpayselect)
    {
        outer = activitysecondpayselect;
    }

    @Override
    public void onClick(View view)
    {
        outer.animationPopup.dismiss();
        outer.routeByCardCount();
    }
}
