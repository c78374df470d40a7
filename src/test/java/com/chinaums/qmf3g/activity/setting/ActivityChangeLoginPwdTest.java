/*
 * Drives the change-login-password screen from the account-security list through each of its local
 * checks and then into the encryption step. The single test signs in through SettingsTestSupport,
 * opens the screen from row 0 of the login list, refills the three fields with fill and taps
 * through assertToastAfterTap, comparing each tap against the newest toast. The last tap must
 * throw instead of sending, and signOut calls SettingsTestSupport.reset after every test.
 */
package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings > account security > change login password. The checks run on the screen; the two
 * passwords are then AES-encrypted with ServerConfig.localKey / prodIv, which are blank (hidden)
 * literals, so the job stops at that step and CitizenCardChangeLoginPwdAction is never sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityChangeLoginPwdTest {

    @After
    public void signOut() {
        SettingsTestSupport.reset();
    }


    @Test
    public void checksRunThenEncryptionStopsAtTheBlankKey() throws Exception {
        GatewayStubServer gateway = SettingsTestSupport.gateway();
        SettingsTestSupport.signIn(gateway, "13800000011", false);
        ActivityAccountSecurity security = Robolectric.buildActivity(ActivityAccountSecurity.class).setup().get();
        ActivityChangeLoginPwd screen = SettingsTestSupport.openRow(security, R.id.lv_account_login, 0);
        // With all three fields still empty the complete button starts disabled.
        assertFalse(screen.findViewById(R.id.btn_complete_login_pwd).isEnabled());

        // Old, new and confirmation all equal, so the enabled button's tap is refused because the
        // new password matches the old one.
        fill(screen, "secret1", "secret1", "secret1");
        assertTrue(screen.findViewById(R.id.btn_complete_login_pwd).isEnabled());
        assertToastAfterTap(screen, R.string.new_pwd_equals_old_pwd);
        fill(screen, "secret1", "abcdefgh", "abcdefgh");
        assertToastAfterTap(screen, R.string.login_tip_passwd_rule);
        fill(screen, "secret1", "secret22", "secret23");
        assertToastAfterTap(screen, R.string.register_tip_passvord);
        // Clearing only the confirmation is enough to disable the button again, so the earlier
        // enabled state came from all three fields being filled.
        fill(screen, "secret1", "secret22", "");
        assertFalse(screen.findViewById(R.id.btn_complete_login_pwd).isEnabled());

        fill(screen, "secret1", "secret22", "secret22");
        // The tap is expected to throw IllegalStateException with the message below; fail makes
        // the test stop if the click returns normally.
        try {
            screen.findViewById(R.id.btn_complete_login_pwd).performClick();
            fail("the AES step has no key");
        } catch (IllegalStateException e) {
            assertEquals("AES encryption failed", e.getMessage());
        }
        // Zero hits on the gateway path shows the failure happens before any request leaves the
        // screen.
        assertEquals(0, gateway.hits("mobile/generic/info"));
    }

    private static void fill(ActivityChangeLoginPwd screen, String old, String pwd, String confirm) {
        ((EditText) screen.findViewById(R.id.et_old_login_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pay_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_new_pay_pwd_confirm)).setText(confirm);
        // Called once after all three texts are set, so the button state is read only after the
        // screen has handled the new input.
        SettingsTestSupport.idle(0);
    }

    private static void assertToastAfterTap(ActivityChangeLoginPwd screen, int message) {
        screen.findViewById(R.id.btn_complete_login_pwd).performClick();
        // The expected text is resolved from the string resource on the screen, so it follows
        // whatever the resource holds.
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
