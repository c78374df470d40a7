/*
 * Turns messages posted by AnimationRunnable into animation frames: what values 0 to 4 set the
 * image background to frames one to five. The last frame also makes the two buttons visible and
 * clears the animationRunning flag, and any other what value is ignored.
 */
package com.chinaums.qmf3g.activity.functions;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xm.xmsmk.R;

class AnimationHandler extends Handler
{

    final ActivitySecondPaySelect outer;

    AnimationHandler(ActivitySecondPaySelect activitysecondpayselect)
    {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so this
        // must be built on the main thread for the view changes below.
        super();
        outer = activitysecondpayselect;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what == 0)
            outer.animationImage.setBackgroundResource(R.drawable.animation1);
        else
        if(message.what == 1)
            outer.animationImage.setBackgroundResource(R.drawable.animation2);
        else
        if(message.what == 2)
            outer.animationImage.setBackgroundResource(R.drawable.animation3);
        else
        if(message.what == 3)
            outer.animationImage.setBackgroundResource(R.drawable.animation4);
        else
        if(message.what == 4)
        {
            outer.animationImage.setBackgroundResource(R.drawable.animation5);
            outer.experienceButton.setVisibility(View.VISIBLE);
            outer.lookAgainButton.setVisibility(View.VISIBLE);
            outer.animationRunning = false;
        }
    }
}
