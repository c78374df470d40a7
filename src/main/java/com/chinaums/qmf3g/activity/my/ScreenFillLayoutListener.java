/*
 * Global layout listener for ActivityAccountBillPreferentialDetail that stretches a view until its
 * bottom edge reaches the bottom of the screen, using lastHeight to stop once the height settles.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Arrays;

class ScreenFillLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityAccountBillPreferentialDetail activity;
	final View view;
    int lastHeight;

    ScreenFillLayoutListener(ActivityAccountBillPreferentialDetail activity, View view) {
        this.activity = activity;
        this.view = view;
        // -1 differs from any real height, so the first layout pass always adjusts the view.
        lastHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        System.out.println("layout --- " + view.getMeasuredHeight()
                + " === " + view.getHeight());
        int[] location = new int[8];
        view.getLocationInWindow(location);
        // Because setLayoutParams starts another pass, the view's height is compared to stop the
        // loop. For example, with a 1920 px screen, the view's top at 400 and a height of 1200,
        // lp.height grows by 320 and lastHeight stores 1200, since getHeight still returns the old
        // value. The next pass sees 1520, adds 0 and stores 1520, and the third pass matches and
        // stops.
        if (lastHeight != view.getHeight()) {

            System.out.println("getLocationInWindow location --- "
                    + Arrays.toString(location));
            System.out.println("heightPixels --- "
                    + activity.getResources().getDisplayMetrics().heightPixels
                    + " +++ ");
            ViewGroup.LayoutParams lp2 = view.getLayoutParams();
            int oldHeight = lp2.height;
            int height = activity.getResources().getDisplayMetrics().heightPixels
                    - (location[1] + view.getHeight());
            lp2.height = oldHeight + height;
            view.setLayoutParams(lp2);
            lastHeight = view.getHeight();
        }
    }
}
