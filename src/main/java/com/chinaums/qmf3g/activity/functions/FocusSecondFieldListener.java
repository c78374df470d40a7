/*
 * Touch listener that gives focus to the activity's confirmPwdEdit field and returns false,
 * leaving the touch unconsumed so the view's usual handling goes on.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.MotionEvent;
import android.view.View;

class FocusSecondFieldListener
    implements android.view.View.OnTouchListener
{

    final ActivitySetPassword outer;

    FocusSecondFieldListener(ActivitySetPassword activitysetpassword)
    {
        outer = activitysetpassword;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        outer.confirmPwdEdit.requestFocus();
        return false;
    }
}
