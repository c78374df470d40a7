/*
 * Checks the second pay-password change screen against the stub gateway: local length check, a
 * gateway refusal, then a stored new PIN. Typing reuses ActivityChangePayPwdTest.type, which
 * drives the secure keyboard, and the user JSONObject returned by signIn is read afterwards to see
 * what the gateway stored. A second test blanks the account number and checks that a prompt dialog
 * replaces the screen.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay-password settings > change pay password (the twin of ActivityChangePayPwd): 6 digits twice, timestamp, ChangePayPWAction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityChangePayPWTest {

    @After
    public void signOut() {
        SettingsTestSupport.reset();
    }


    @Test
    public void newPinTypedTwiceReplacesTheOldOne() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        JSONObject user = SettingsTestSupport.signIn(gateway, "13800000021", true);
        ActivityAccountSetting settings = Robolectric.buildActivity(ActivityAccountSetting.class).setup().get();
        ActivityChangePayPW screen = SettingsTestSupport.openRow(settings, R.id.lv_settings, 0);

        // Typing goes through the secure-keyboard helper; "65432" has five digits, so the next tap
        // is refused on the screen.
        ActivityChangePayPwdTest.type(screen, screen.edt_oldPwd, "112233");
        ActivityChangePayPwdTest.type(screen, screen.edt_newPwd, "65432");
        screen.findViewById(R.id.btn_Confirm).performClick();
        assertEquals("输入的新支付密码不合法(6位)", ShadowToast.getTextOfLatestToast());
        // No server-time request was made, so the five-digit check runs before the timestamp is
        // fetched.
        assertEquals(0, gateway.hits("servertime/now"));
        screen.edt_newPwd.clearText();
        ActivityChangePayPwdTest.type(screen, screen.edt_newPwd, "654321");
        ActivityChangePayPwdTest.type(screen, screen.edt_confirmPwd, "654320");
        screen.findViewById(R.id.btn_Confirm).performClick(); // the screen compares the masked texts: the gateway refuses
        // The refusal arrives from the gateway on another thread, so the test polls until that
        // toast appears.
        SettingsTestSupport.until(() -> "支付密码格式有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码格式有误", ShadowToast.getTextOfLatestToast());
        // After the refused attempt the stored pay password is still the old one.
        assertEquals("112233", user.getString("payPassword"));

        screen.edt_confirmPwd.clearText();
        ActivityChangePayPwdTest.type(screen, screen.edt_confirmPwd, "654321");
        screen.findViewById(R.id.btn_Confirm).performClick();
        // A successful change finishes the screen; polling on isFinishing waits for the gateway
        // round trip.
        SettingsTestSupport.until(screen::isFinishing);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        // The stub user now holds the six-digit PIN typed twice.
        assertEquals("654321", user.getString("payPassword"));
    }

    @Test
    public void userWithoutAccountGetsThePromptInstead() throws Exception {
        JSONObject user = SettingsTestSupport.signIn(SettingsTestSupport.gateway(), "13800000022", false);
        // The account number is blanked on the stub record and refreshSession pushes it into the
        // session before the settings screen is built.
        user.put("accountNo", "");
        SettingsTestSupport.refreshSession(user);
        ActivityAccountSetting settings = Robolectric.buildActivity(ActivityAccountSetting.class).setup().get();
        ListView rows = (ListView) settings.findViewById(R.id.lv_settings);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Tapping row 0 starts no activity; the screen shows a dialog instead.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
