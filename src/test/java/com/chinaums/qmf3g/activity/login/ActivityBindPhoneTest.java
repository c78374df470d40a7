/*
 * Logs a user in from a token saved in preferences before the bind screen opens, so the screen
 * works on that session's user. Then it drives the screen: a ten-digit number is refused at once,
 * an eleven-digit one starts the SMS countdown, a code known to be wrong is refused, and the right
 * code starts the main screen and writes the number to the user record on the gateway.
 */
package com.chinaums.qmf3g.activity.login;

import static com.chinaums.qmf3g.activity.login.LoginScreens.accounts;
import static com.chinaums.qmf3g.activity.login.LoginScreens.click;
import static com.chinaums.qmf3g.activity.login.LoginScreens.type;
import static com.chinaums.qmf3g.activity.login.LoginScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Bind a phone (a screen nothing in the app opens) for the user logged in by the stored token: a wrong number
 * is refused, the SMS code starts the 60 s button, a wrong code is refused, the right one binds and goes to the
 * main screen (its success toast text is a blank literal).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityBindPhoneTest {

    @Test
    public void smsCodeBindsTheMobileToTheLoggedInUser() throws Exception {
        GatewayStubServer gateway = LoginScreens.gateway();
        gateway.getStore().addUser("alice61", "secret123");
        // The token comes from the gateway's own store, and the wait below confirms that autoLogin
        // took up this user.
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "key_auto_token",
                gateway.getStore().issueToken("alice61"));
        LoginManager.autoLogin(null, null);
        // until polls, because the session is filled in only after the gateway replies.
        until(() -> UserSession.qmfUser != null && "alice61".equals(UserSession.qmfUser.loginName));

        ActivityBindPhone screen = Robolectric.buildActivity(ActivityBindPhone.class).setup().get();
        TextView getSms = (TextView) screen.findViewById(R.id.bind_phone_bt_getSms);
        // Ten digits, refused with a toast straight away, so no wait is needed.
        type(screen, R.id.bind_phone_edt_mobile_num, "1380000006");
        click(screen, R.id.bind_phone_bt_getSms);
        assertEquals("请输入与正确的手机号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.bind_phone_edt_mobile_num, "13800000061");
        click(screen, R.id.bind_phone_bt_getSms);
        // The success toast appears only after the gateway answers, so it is polled for.
        until(() -> "请注意查收您的短信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(getSms.isEnabled());
        assertTrue(getSms.getText().toString().startsWith("重新发送("));
        // The code the gateway issued for this number is read back from its account store.
        String code = accounts().lastCode("13800000061");

        // Chooses a code that is sure to differ from the issued one: "111111" if the real code
        // happens to be "000000", otherwise "000000".
        type(screen, R.id.bind_phone_edt_sms_code, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.bind_phone_bt_bindPhone);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.bind_phone_edt_sms_code, code);
        click(screen, R.id.bind_phone_bt_bindPhone);
        // peek leaves the intent in place, so the assertion below can still take it with
        // getNextStartedActivity.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ActivityMain.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000061", gateway.getStore().findUser("alice61").getString("mobile"));
    }
}
