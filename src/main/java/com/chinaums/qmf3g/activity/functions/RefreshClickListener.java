/*
 * Click listener that calls ActivitySecondPaySelect.startAnimation on every click and holds no
 * state besides the activity reference.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.View;

class RefreshClickListener
    implements android.view.View.OnClickListener
{

    final ActivitySecondPaySelect outer;

    RefreshClickListener(ActivitySecondPaySelect activitysecondpayselect)
    {
        outer = activitysecondpayselect;
    }

    @Override
    public void onClick(View view)
    {
        outer.startAnimation();
    }
}
