/*
 * Drives the five-frame animation by sending what codes 0 to 4 to the activity's handler, which
 * applies each frame on its own thread.
 */
package com.chinaums.qmf3g.activity.functions;

class AnimationRunnable
    implements Runnable
{

    final ActivitySecondPaySelect outer;

    AnimationRunnable(ActivitySecondPaySelect activitysecondpayselect)
    {
        outer = activitysecondpayselect;
    }

    @Override
    public void run()
    {
        // Posts one animation frame every three seconds
        for(int i = 0; i < 5; i++)
            try
            {
                if(i == 0)
                    outer.handler.sendEmptyMessage(0);
                else
                if(i == 1)
                    outer.handler.sendEmptyMessage(1);
                else
                if(i == 2)
                    outer.handler.sendEmptyMessage(2);
                else
                if(i == 3)
                    outer.handler.sendEmptyMessage(3);
                else
                if(i == 4)
                {
                    outer.handler.sendEmptyMessage(4);
                    return;
                }
                // Sleeps follow frames 0 to 3 only, so frames arrive at 0, 3, 6, 9 and 12 seconds
                // and the running thread is blocked for 12 seconds in all.
                Thread.sleep(3000L);
            }
            catch(InterruptedException interruptedexception)
            {
                // An interrupt only cuts that pause short, and the loop goes on to the next frame.
                interruptedexception.printStackTrace();
            }
    }
}
