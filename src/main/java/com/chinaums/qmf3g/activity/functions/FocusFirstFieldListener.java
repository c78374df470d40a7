/*
 * Touch listener that moves focus to the activity's setPwdEdit field and returns false, so the
 * touch is not consumed and normal handling of the view still runs.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.MotionEvent;
import android.view.View;

class FocusFirstFieldListener
    implements android.view.View.OnTouchListener
{

    final ActivitySetPassword outer;

    FocusFirstFieldListener(ActivitySetPassword activitysetpassword)
    {
        outer = activitysetpassword;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        outer.setPwdEdit.requestFocus();
        return false;
    }
}
