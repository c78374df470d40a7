/*
 * Drives two flows through ActivityMobileVerifying and then ActivityInfoVerifying, whose step is
 * chosen by the ACTIVITY_TRANSMIT_TYPE extra. The reset flow starts from the main screen's dialog,
 * verifies the mobile by SMS, moves to the ID-number step (17) and then to the new-password step
 * (19), and ends with the store, session and preferences all holding the new login. The new-user
 * flow starts at type 512 and, once the code is accepted, is already logged in with an empty
 * pinFlag before the first-password step (18) saves the password and opens the main screen. At
 * both password steps a rejected password shows a dialog and sends nothing.
 */
package com.chinaums.qmf3g.activity.login;

import static com.chinaums.qmf3g.activity.login.LoginScreens.accounts;
import static com.chinaums.qmf3g.activity.login.LoginScreens.click;
import static com.chinaums.qmf3g.activity.login.LoginScreens.clickInDialog;
import static com.chinaums.qmf3g.activity.login.LoginScreens.next;
import static com.chinaums.qmf3g.activity.login.LoginScreens.type;
import static com.chinaums.qmf3g.activity.login.LoginScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mobile-code screens: reset the login password (type 513, from the main screen's weak-password dialog)
 * through the ID number and a new password to the automatic login, and log in by code as a new user (512)
 * who then sets a first password and stays logged in. Passwords go RSA-encrypted with the app's
 * user.n.cer/user.e.cer setting, the stand-in gateway's public key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityMobileVerifyingTest {

    /**
     * Started fresh before each test by gateway().
     */
    GatewayStubServer gateway;

    @Before
    public void gateway() throws Exception {
        gateway = LoginScreens.gateway();
    }

    @Test
    public void resetByCodeAndIdNumberThenLogsInWithTheNewPassword() throws Exception {
        gateway.getStore().addUser("13800000051", "old12345");
        // The reset flow later compares the entered ID number against this field.
        gateway.getStore().findUser("13800000051").put("certNo", "35020319900101123X");
        // A strongPwdFlag of "0" makes the main screen open the dialog whose change-password
        // button is clicked next.
        Intent weak = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("strongPwdFlag", "0");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, weak).setup().get();
        clickInDialog(main.getString(R.string.change_password));
        ActivityMobileVerifying verifying = next(main, ActivityMobileVerifying.class);

        type(verifying, R.id.edt_mobileNumber, "1380000005");
        type(verifying, R.id.edt_verifyCode, "1");
        // With only ten digits the get-code link stays disabled.
        assertFalse(verifying.findViewById(R.id.tv_getVerifyCode).isEnabled());
        click(verifying, R.id.btn_nextStep);
        assertEquals(verifying.getString(R.string.mobile_error_prompt), ShadowToast.getTextOfLatestToast());

        type(verifying, R.id.edt_mobileNumber, "13800000051");
        // The field formats the number in groups of 3, 4 and 4 digits.
        assertEquals("138 0000 0051", ((TextView) verifying.findViewById(R.id.edt_mobileNumber)).getText().toString());
        click(verifying, R.id.tv_getVerifyCode);
        // codeSent is polled because the code request finishes only after the gateway replies.
        until(() -> verifying.codeSent);
        String code = accounts().lastCode("13800000051");
        click(verifying, R.id.btn_nextStep);
        assertEquals(verifying.getString(R.string.sms_code_empty_prompt), ShadowToast.getTextOfLatestToast());
        // Chooses a code that is sure to be wrong: "111111" if the issued one is "000000",
        // otherwise "000000".
        type(verifying, R.id.edt_verifyCode, "000000".equals(code) ? "111111" : "000000");
        click(verifying, R.id.btn_nextStep);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(verifying, R.id.edt_verifyCode, code);
        click(verifying, R.id.btn_nextStep);
        until(() -> shadowOf(verifying).peekNextStartedActivity() != null);
        ActivityInfoVerifying certNo = next(verifying, ActivityInfoVerifying.class);
        // 17 selects the ID-number step.
        assertEquals(17, certNo.getIntent().getIntExtra(BasicActivity.ACTIVITY_TRANSMIT_TYPE, 0));

        // Differs from the stored number only in its last character and is refused locally.
        type(certNo, R.id.edt_verifyInfo, "350203199001011230");
        click(certNo, R.id.btn_nextStep);
        assertEquals(certNo.getString(R.string.ppplugin_certno_error_prompt), ShadowToast.getTextOfLatestToast());
        type(certNo, R.id.edt_verifyInfo, "35020319900101123X");
        click(certNo, R.id.btn_nextStep);
        until(() -> shadowOf(certNo).peekNextStartedActivity() != null);
        ActivityInfoVerifying password = next(certNo, ActivityInfoVerifying.class);
        // 19 selects the new-password step.
        assertEquals(19, password.getIntent().getIntExtra(BasicActivity.ACTIVITY_TRANSMIT_TYPE, 0));

        // An all-digit password brings up the rule dialog, and the zero hit count below shows that
        // no reset request was made.
        type(password, R.id.edt_verifyInfo, "12345678");
        click(password, R.id.btn_nextStep);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the password rule's dialog
        assertEquals(0, gateway.hits("user/cp/password/reset/bymobilenoandcertno/flowingly/4-resetpassword"));
        type(password, R.id.edt_verifyInfo, "new12345");
        click(password, R.id.btn_nextStep);
        // The screen finishes after the reset and the automatic login that follows it.
        until(password::isFinishing);

        assertEquals("new12345", gateway.getStore().findUser("13800000051").getString("password"));
        assertEquals("13800000051", UserSession.qmfUser.mobile);
        assertTrue(UserSession.enabled);
        // The automatic login leaves a token and the login name in preferences.
        assertFalse(PrefsHelper.getStringPref(password, "key_auto_token").isEmpty());
        assertEquals("13800000051", PrefsHelper.getStringPref(password, "key_login_name"));
        assertEquals(ActivityMain.class.getName(),
                shadowOf(password).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newMobileLogsInByCodeAndSetsItsFirstPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMobileVerifying.class)
                .putExtra(BasicActivity.ACTIVITY_TRANSMIT_TYPE, 512);
        ActivityMobileVerifying verifying = Robolectric.buildActivity(ActivityMobileVerifying.class, intent).setup().get();
        type(verifying, R.id.edt_mobileNumber, "13800000052");
        click(verifying, R.id.tv_getVerifyCode);
        until(() -> accounts().lastCode("13800000052") != null);
        type(verifying, R.id.edt_verifyCode, accounts().lastCode("13800000052"));
        click(verifying, R.id.btn_nextStep);
        until(() -> shadowOf(verifying).peekNextStartedActivity() != null);
        ActivityInfoVerifying initial = next(verifying, ActivityInfoVerifying.class);
        assertEquals(18, initial.getIntent().getIntExtra(BasicActivity.ACTIVITY_TRANSMIT_TYPE, 0));
        assertEquals("13800000052", UserSession.qmfUser.mobile);
        // An empty pinFlag marks a user with no password yet, which is why the first-password step
        // comes next.
        assertEquals("", UserSession.qmfUser.pinFlag);

        // All letters brings up the rule dialog, and the initialize path counts no hits.
        type(initial, R.id.edt_verifyInfo, "firstpass");
        click(initial, R.id.btn_nextStep);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the password rule's dialog
        assertEquals(0, gateway.hits("user/cp/password/initialize"));
        type(initial, R.id.edt_verifyInfo, "first123");
        click(initial, R.id.btn_nextStep);
        until(() -> shadowOf(initial).peekNextStartedActivity() != null);
        JSONObject user = gateway.getStore().findUser("13800000052");
        assertEquals("first123", user.getString("password"));
        assertEquals(ActivityMain.class.getName(),
                shadowOf(initial).getNextStartedActivity().getComponent().getClassName());
        // Checks that the session stays logged in after the main screen opens.
        HomeTestSupport.mineTabShowsLoggedIn("13800000052");
    }
}
