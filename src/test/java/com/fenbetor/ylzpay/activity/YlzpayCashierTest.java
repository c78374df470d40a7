package com.fenbetor.ylzpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cashier opened with its chargeNo: it creates the wallet SDK's LoadingDialog (the dialog its
 * order and pay-info requests show from their threads) before it asks for the order. That dialog's
 * colours are hidden literals (Color.parseColor("")), so the cashier stops there, before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class YlzpayCashierTest {

    @Test
    public void cashierStopsAtItsLoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YlzpayActivity.class);
        intent.putExtra("chargeNo", "C1001");
        try {
            Robolectric.buildActivity(YlzpayActivity.class, intent).create();
            fail("the loading dialog's hidden colour should stop the cashier");
        } catch (StringIndexOutOfBoundsException e) {
            StackTraceElement[] trace = e.getStackTrace();
            boolean inLoadingDialog = false;
            for (StackTraceElement element : trace) {
                if (element.getClassName().endsWith("sdk.view.payment.LoadingDialog")) {
                    inLoadingDialog = true;
                    break;
                }
            }
            assertEquals(true, inLoadingDialog);
        }
    }
}
