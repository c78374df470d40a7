/*
 * Opens ActivityMain with extra "tab" 3 and checks that the fourth ViewPager page is shown with
 * the logged-out layout, and that its first row leads to ActivityLogin_xiamen.
 */
package com.chinaums.qmf3g.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void tabExtraOpensMineTabWhoseRowsSendLoggedOutUserToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("tab", 3);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        // Work posted during setup is run before the page and layout checks.
        ShadowLooper.idleMainLooper();

        // The ViewPager counts from 0, so index 3 is the fourth page.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_logout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_login).getVisibility());

        ListView rows = (ListView) main.findViewById(R.id.lv_mine2);
        // performItemClick with position 0 and id 0 calls the item click listener directly,
        // without a touch.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityLogin_xiamen.class.getName(), next.getComponent().getClassName());
    }
}
