/*
 * Goes from the login screen to registration and works through the phone field, the SMS code, the
 * name and both password fields in turn. A badly formed phone is refused locally, while a taken
 * one is refused by the gateway, which clears the field and issues no code. A free phone gets a
 * code and starts the countdown. After that, a two-letter name, a password mismatch and a taken
 * name are each refused, and a valid form makes the click throw IllegalStateException with no user
 * created. Last, the test idles through the countdown until the button is re-enabled.
 */
package com.chinaums.qmf3g.activity.login;

import static com.chinaums.qmf3g.activity.login.LoginScreens.accounts;
import static com.chinaums.qmf3g.activity.login.LoginScreens.click;
import static com.chinaums.qmf3g.activity.login.LoginScreens.next;
import static com.chinaums.qmf3g.activity.login.LoginScreens.type;
import static com.chinaums.qmf3g.activity.login.LoginScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Login > register: a taken phone is refused, a free one gets an SMS code (read from the stand-in) and a 60 s
 * countdown; a taken name is refused; the field checks run; the registration itself stops where the password is
 * AES-encrypted with ServerConfig's blank IV and key (hidden literals).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityRegisterXiamenTest {

    @Test
    public void phoneAndNameChecksSmsCodeThenStopsAtTheBlankPasswordKey() throws Exception {
        GatewayStubServer gateway = LoginScreens.gateway();
        gateway.getStore().addUser("13800000021", "secret123");
        gateway.getStore().addUser("alice21", "secret123");
        ActivityLogin_xiamen login = Robolectric.buildActivity(ActivityLogin_xiamen.class).setup().get();
        click(login, R.id.btn_registByMobile);
        ActivityRegister_xiamen screen = next(login, ActivityRegister_xiamen.class);
        TextView codeButton = (TextView) screen.findViewById(R.id.btn_getVerifyCode);

        // Ten digits starting with 2 leave the button disabled, yet the click still gives the
        // phone tip.
        type(screen, R.id.edt_phoneNumber, "2380000002");
        assertFalse(codeButton.isEnabled());
        click(screen, R.id.btn_getVerifyCode);
        assertEquals(screen.getString(R.string.register_tip_phone), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_phoneNumber, "13800000021");
        assertTrue(codeButton.isEnabled());
        click(screen, R.id.btn_getVerifyCode);
        // The gateway's refusal clears the phone field, which is what the wait watches for.
        until(() -> screen.phoneEdit.getText().length() == 0);
        assertEquals(screen.getString(R.string.phone_register), ShadowToast.getTextOfLatestToast());
        assertNull(accounts().lastCode("13800000021")); // no code for a taken phone

        type(screen, R.id.edt_phoneNumber, "13800000022");
        click(screen, R.id.btn_getVerifyCode);
        until(() -> accounts().lastCode("13800000022") != null);
        until(() -> screen.getString(R.string.tip_verify_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(codeButton.isEnabled());
        // The text is the left resend string, then two digits starting with 5, then the right
        // resend string, which means 50 to 59 seconds remain of the 60 s countdown.
        assertTrue(codeButton.getText().toString().matches(screen.getString(R.string.register_resend_l) + "5\\d"
                + screen.getString(R.string.register_resend_r)));
        String code = accounts().lastCode("13800000022");
        assertNotNull(code);

        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        type(screen, R.id.edt_userName, "al");
        type(screen, R.id.edt_verifyCode, code);
        type(screen, R.id.edt_passwd, "abc12345");
        type(screen, R.id.edt_passwdConfrim, "abc12345");
        click(screen, R.id.btn_complete);
        // A two-letter name is refused by the name rule before anything is sent.
        assertEquals(screen.getString(R.string.login_user_name_rule), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_userName, "alice21");
        // The confirmation differs from the password in its last digit.
        type(screen, R.id.edt_passwdConfrim, "abc12346");
        click(screen, R.id.btn_complete);
        assertEquals(screen.getString(R.string.register_tip_passvord), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_passwdConfrim, "abc12345");
        click(screen, R.id.btn_complete);
        // A taken name is reported by the gateway, which clears the name field.
        until(() -> screen.userNameEdit.getText().length() == 0);
        assertEquals(screen.getString(R.string.user_name_register), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_userName, "carol21");
        LoginScreens.idle(1000);
        assertThrows(IllegalStateException.class, () -> screen.findViewById(R.id.btn_complete).performClick());
        // No user record exists, so the exception came before any registration request.
        assertNull(gateway.getStore().findUser("carol21"));

        // After 60000 of idle time the countdown has run out, so the button is enabled again and
        // shows the resend text.
        LoginScreens.idle(60000);
        assertTrue(codeButton.isEnabled());
        assertEquals(screen.getString(R.string.register_resend_sms), codeButton.getText().toString());
    }
}
