/*
 * Verifies a user on a device that reports NFC host card emulation, using the pay password and the
 * ID number. The test launches WelcomeActivity directly and reaches IdentityVerifyActivity in
 * password mode. It checks the screen-side refusal of a blank ID number, the server's refusal of a
 * wrong password, and the trust prompt after the right one. Accepting the prompt records the
 * device on the server and fills the seed list.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J2: verifying the user on a new device that can pay by NFC, with the pay password, then trusting the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class IdentityVerifyActivityTest {

    @Test
    public void passwordVerifiesAndTheDeviceIsTrusted() throws Exception {
        PppayStubServer server = server();
        server.getStore().addCard(MOBILE, DEBIT);
        // With this feature on, the verify screen uses type "0001" (password verification) instead
        // of the SMS flow.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("sign", "c2lnbg==");
        intent.putExtra("mobile", MOBILE);
        intent.putExtra("merchantId", "000000000000000");
        intent.putExtra("merchantUserId", "10000001");
        intent.putExtra("mode", "1");
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        // Lets the welcome screen's delayed step run before the next screen is taken.
        idleFor(300);
        IdentityVerifyActivity verify = next(IdentityVerifyActivity.class);
        assertEquals("0001", verify.verifyType);

        // the confirm button waits for the password; a blank ID number is refused on the screen
        assertFalse(verify.confirmButton.isClickable());
        verify.inputEdit.setText("111111");
        assertTrue(verify.confirmButton.isClickable());
        verify.confirmButton.performClick();
        // No ID number has been entered yet, so the screen refuses the request with its own
        // prompt.
        assertEquals(verify.getString(R.string.ppplugin_certno_empty_prompt), lastMessage());
        latest().dismiss();

        // a wrong password: the server's message
        verify.idNumberInput.setText(CERT_NO);
        verify.confirmButton.performClick();
        assertEquals("支付密码错误", lastMessage());
        latest().dismiss();

        verify.inputEdit.setText(PAY_PASSWORD);
        verify.confirmButton.performClick();
        // The trust prompt appears only after a delay, so the test waits for it.
        idleUntil(() -> latest() != null); // after a short pause: trust this device?
        assertEquals(verify.getString(R.string.ppplugin_save_userinfo_prompt), lastMessage());
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(SelectBankCardActivity.class);
        // Accepting the prompt adds this device's id to the user's devices on the server.
        assertTrue(server.getStore().findUser(MOBILE).getJSONArray("devices")
                .contains(AppUtil.getDeviceId(RuntimeEnvironment.getApplication())));
        // The seed list now holds the user's one card.
        assertEquals(DEBIT, BasicActivity.seedItemList.get(0).bankCardNo);
    }
}
