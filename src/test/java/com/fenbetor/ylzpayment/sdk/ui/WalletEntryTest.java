package com.fenbetor.ylzpayment.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenbetor.ylzpayment.sdk.pay.PayManager;
import com.fenbetor.ylzpayment.sdk.util.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet SDK's entry: the pay switcher's JKT channel hands its credential to PayManager.pay2,
 * which opens PayActivity with the pay params. Its pay dialog, like the login screen it sends a
 * user to (BaseActivity), builds the wallet's LoadingDialog, whose colours are hidden literals
 * (Color.parseColor("")): the wallet stops there, before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletEntryTest {

    @Test
    public void payAndLoginStopAtTheLoadingDialog() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject credential = new JSONObject();
        credential.put("chargeNo", "C1001");
        credential.put("totalFee", "19.90");
        PayManager.pay2(host, credential);
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra(Constants.EXTRA_PAY_PARAMS).contains("\"chargeNo\":\"C1001\""));
        assertStopsAtLoadingDialog(PayActivity.class, pay);

        Intent login = new Intent(host, LoginActivity.class).putExtra("mobilePhone", "13800000000");
        assertStopsAtLoadingDialog(LoginActivity.class, login);
    }

    private static void assertStopsAtLoadingDialog(Class<? extends Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).create();
            fail(screen.getSimpleName() + " should stop at the loading dialog's hidden colour");
        } catch (StringIndexOutOfBoundsException e) {
            boolean inLoadingDialog = false;
            for (StackTraceElement element : e.getStackTrace()) {
                inLoadingDialog |= element.getClassName().endsWith("sdk.view.payment.LoadingDialog");
            }
            assertTrue(inLoadingDialog);
        }
    }
}
