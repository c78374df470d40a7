/*
 * Click listener that passes every click straight to ActivitySecondPaySelect.routeByCardCount and
 * keeps no state of its own beyond the activity reference.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.View;

class ConfirmSelectListener
    implements android.view.View.OnClickListener
{

    final ActivitySecondPaySelect outer;

    ConfirmSelectListener(ActivitySecondPaySelect activitysecondpayselect)
    {
        outer = activitysecondpayselect;
    }

    @Override
    public void onClick(View view)
    {
        outer.routeByCardCount();
    }
}
