/*
 * Builds the main activity under Robolectric and posts EventShowAddVipCardFragment on the default
 * EventBus. It then checks that the pager moves to page 1 with an AddVipCardFragment attached,
 * that the overlay's root consumes a touch-down, and that clicking its bottom bar removes the
 * fragment. Each idle(0) runs the work already posted to the main looper before the next check.
 */
package com.chinaums.qmf3g.fragment.vipcard;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.event.EventShowAddVipCardFragment;
import com.xm.xmsmk.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The add-VIP-card overlay: shown over the card tab on its event, swallows touches, its bottom bar closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AddVipCardFragmentTest {

    @Test
    public void overlayShownOnTheEventAndClosedByItsBottomBar() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle(0);
        EventBus.getDefault().post(new EventShowAddVipCardFragment());
        idle(0);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        AddVipCardFragment overlay = null;
        // Of the AddVipCardFragments among the activity's fragments, the last one found is the one
        // checked.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddVipCardFragment) {
                overlay = (AddVipCardFragment) f;
            }
        }
        assertTrue(overlay != null && overlay.isAdded());
        View root = overlay.getView();
        // A true result from dispatchTouchEvent means the overlay consumed the down event at
        // (1,1).
        assertTrue(root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        root.findViewById(R.id.ll_bottomBtn).performClick();
        idle(0);
        // isAdded turning false shows the fragment was removed and not merely hidden, since a
        // hidden fragment stays added.
        assertFalse(overlay.isAdded());
    }
}
