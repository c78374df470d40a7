/*
 * Robolectric tests of the mine tab, tab 3 of ActivityMain, for two kinds of logged-in user. With
 * a real name, the login layout shows a masked name and ID, the first three list rows open orders,
 * notifications and settings in that order, and the layout itself opens user info. Without a real
 * name, the name field shows the mobile number and the ID field shows the my_prompt text.
 */
package com.chinaums.qmf3g.fragment.homepage;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.bill.ActivityOrderManage;
import com.chinaums.qmf3g.activity.citizencard.ActivityNotificationCenter;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.activity.my.ActivityUserInfo2;
import com.chinaums.qmf3g.activity.setting.ActivitySetting2;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mine tab, logged in: the masked real name and ID, and its rows to bills, messages, settings and user info. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMine2Test {

    /**
     * Null unless the test started the stub.
     */
    private GatewayStubServer gateway;

    /**
     * After each test, stops the stub if started and calls HomeTestSupport.reset.
     */
    @After
    public void stop() {
        if (gateway != null) {
            gateway.stop();
        }
        HomeTestSupport.reset();
    }

    @Test
    public void loggedInUserSeesMaskedNameAndIdAndRowsOpenTheirScreens() throws Exception {
        gateway = HomeTestSupport.gateway();
        HomeTestSupport.login(gateway, true);
        ActivityMain main = HomeTestSupport.main(3);

        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_logout).getVisibility());
        // The name keeps only its last character. The ID keeps its first and last characters with
        // 16 asterisks between them, 18 characters in all.
        assertEquals("**明", ((TextView) main.findViewById(R.id.tv_user_name_mine)).getText().toString());
        assertEquals("3****************4", ((TextView) main.findViewById(R.id.tv_cert_No_mine)).getText().toString());

        ListView rows = (ListView) main.findViewById(R.id.lv_mine2);
        // The targets follow row order 0 to 2, so row i must start targets[i].
        Class<?>[] targets = {ActivityOrderManage.class, ActivityNotificationCenter.class, ActivitySetting2.class};
        for (int i = 0; i < targets.length; i++) {
            // Each row's view is built fresh from the adapter, with a null convertView, and passed
            // to the click.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            assertEquals(targets[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        main.findViewById(R.id.layout_login).performClick();
        assertEquals(ActivityUserInfo2.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void userWithoutRealNameSeesLoginNameAndAPrompt() throws Exception {
        gateway = HomeTestSupport.gateway();
        HomeTestSupport.login(gateway, false);
        ActivityMain main = HomeTestSupport.main(3);
        // Without a real name, the login mobile 13800000000 takes the name's place.
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.tv_user_name_mine)).getText().toString());
        assertEquals(main.getString(R.string.my_prompt), ((TextView) main.findViewById(R.id.tv_cert_No_mine)).getText().toString());
    }
}
