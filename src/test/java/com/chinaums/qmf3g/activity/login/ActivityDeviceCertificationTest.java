/*
 * Opens the certification screen directly, passing the name, password and mobile extras, and
 * checks that the phone field shows the mobile passed in and is disabled. Asking for a code is
 * refused with the phone tip while the button stays enabled. Logging in with no code gives the
 * code tip, and with a code the click throws IllegalStateException while the gateway's info path
 * counts no hits.
 */
package com.chinaums.qmf3g.activity.login;

import static com.chinaums.qmf3g.activity.login.LoginScreens.click;
import static com.chinaums.qmf3g.activity.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.chinaums.qmf3g.app.MyApplication;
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
 * New-device certification, opened with the extras the login screen gives. The phone check's regex is blank
 * (a hidden literal), so asking for the code stops there; logging in again stops at the password's blank AES key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityDeviceCertificationTest {

    @Test
    public void phoneIsLockedAndTheBlankRegexStopsTheCodeRequest() throws Exception {
        // The gateway is started only so its hit count can show that nothing was sent.
        GatewayStubServer gateway = LoginScreens.gateway();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceCertification_xianmen.class)
                .putExtra("login_usrename", "alice01").putExtra("login_passwd", "secret123")
                .putExtra("login_mobile", "13800000011");
        ActivityDeviceCertification_xianmen screen =
                Robolectric.buildActivity(ActivityDeviceCertification_xianmen.class, intent).setup().get();
        TextView phone = (TextView) screen.findViewById(R.id.edt_phoneNumber);
        assertEquals("13800000011", phone.getText().toString());
        assertFalse(phone.isEnabled());

        click(screen, R.id.btn_getVerifyCode);
        assertEquals(screen.getString(R.string.register_tip_phone), ShadowToast.getTextOfLatestToast());
        // Still enabled, since a refused request starts no countdown.
        assertTrue(screen.findViewById(R.id.btn_getVerifyCode).isEnabled());

        click(screen, R.id.btn_login);
        assertEquals(screen.getString(R.string.register_tip_verify_code), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edt_verifyCode, "123456");
        LoginScreens.idle(1000);
        // The click is made on the view itself inside assertThrows, so the exception reaches the
        // assertion.
        assertThrows(IllegalStateException.class, () -> screen.findViewById(R.id.btn_login).performClick());
        assertEquals(0, gateway.hits("mobile/generic/info"));
    }
}
