/*
 * Goes from the login screen to the user-name check and then to the reset screen, following each
 * step through the intent it starts. A two-letter name is refused locally. An unknown name brings
 * up a dialog whose call button starts an ACTION_CALL intent. A registered name closes the check
 * screen and passes the name to the reset screen, which shows the bound mobile masked. Both the
 * code request and the final reset end with the phone tip, so no code is issued and the stored
 * password stays the same.
 */
package com.chinaums.qmf3g.activity.login;

import static com.chinaums.qmf3g.activity.login.LoginScreens.accounts;
import static com.chinaums.qmf3g.activity.login.LoginScreens.click;
import static com.chinaums.qmf3g.activity.login.LoginScreens.clickInDialog;
import static com.chinaums.qmf3g.activity.login.LoginScreens.next;
import static com.chinaums.qmf3g.activity.login.LoginScreens.type;
import static com.chinaums.qmf3g.activity.login.LoginScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.chinaums.qmf3g.view.dialog.XiamenDialog;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login > forgot password: the user name is looked up (an unknown one offers to call the service, whose number
 * is blank), the reset screen gets the name and the bound mobile; the SMS step stops at the blank phone regex
 * (a hidden literal), and so does the reset, which checks the phone first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityForgetPasswordTest {

    @Test
    public void lookupOpensTheResetScreenWhoseSmsStepStopsAtTheBlankPhoneRegex() throws Exception {
        GatewayStubServer gateway = LoginScreens.gateway();
        gateway.getStore().addUser("13800000041", "secret123");
        ActivityLogin_xiamen login = Robolectric.buildActivity(ActivityLogin_xiamen.class).setup().get();
        click(login, R.id.tv_forgetPWD);
        ActivityCheckUserName_xiamen check = next(login, ActivityCheckUserName_xiamen.class);

        // Refused with the user-name tip before any request is made.
        type(check, R.id.edt_userName, "ab");
        click(check, R.id.btn_complete);
        assertEquals(check.getString(R.string.register_tip_username), ShadowToast.getTextOfLatestToast());

        type(check, R.id.edt_userName, "nobody41");
        click(check, R.id.btn_complete);
        // The lookup goes to the gateway, so the test waits for the dialog; the "用户不存在" toast
        // comes with it.
        until(() -> ShadowDialog.getLatestDialog() instanceof XiamenDialog);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // Clicks the dialog button whose text matches the call-service string.
        clickInDialog(check.getString(R.string.checkuser_call_service));
        Intent call = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("", call.getDataString()); // the service number is a blank literal

        type(check, R.id.edt_userName, "13800000041");
        click(check, R.id.btn_complete);
        // A known name finishes the check screen once it has started the reset screen.
        until(check::isFinishing);
        ActivityForgetPasswrod_xiamen reset = next(check, ActivityForgetPasswrod_xiamen.class);
        assertEquals("13800000041", reset.getIntent().getStringExtra("forget_password_username"));
        // The middle four digits are masked: 13800000041 is shown ending in 138****0041.
        assertTrue(((TextView) reset.findViewById(R.id.tv_phoneNumber)).getText().toString().endsWith("138****0041"));

        click(reset, R.id.btn_getVerifyCode);
        assertEquals(reset.getString(R.string.register_tip_phone), ShadowToast.getTextOfLatestToast());
        // A null code means the gateway issued no SMS for this number.
        assertNull(accounts().lastCode("13800000041"));

        type(reset, R.id.edt_verifyCode, "123456");
        type(reset, R.id.edt_passwd, "abc12345");
        type(reset, R.id.edt_passwdConfrim, "abc12345");
        // The complete button is enabled once the code and both password fields are filled in.
        assertTrue(reset.findViewById(R.id.btn_complete).isEnabled());
        // Cleared so the toast checked next can only come from this click.
        ShadowToast.reset();
        click(reset, R.id.btn_complete);
        assertEquals(reset.getString(R.string.register_tip_phone), ShadowToast.getTextOfLatestToast());
        // The stored password is still the original, so the reset never reached the gateway.
        assertEquals("secret123", gateway.getStore().findUser("13800000041").getString("password"));
    }
}
