/*
 * Runs the open SDK's quick pay end to end. QuickPayService is bound in this process, so the SDK's
 * delegate reaches it, and startQuickPay places an order through startPayWithBundleAndTag. It then
 * follows welcome (pay mode "2") and SMS verification to DialogQuickPayActivity with both cards.
 * Results reach the test only through the ApiCallback, which stores the code and intent in fields.
 * The test pays once with the pay password, then gives up a second order and feeds the resulting
 * cancel intent to the service by hand.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The open SDK's quick pay, through QuickPayService and the payment screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class QuickPayServiceTest {

    private PppayStubServer server;

    private QuickPayService service;

    /**
     * Set by the callback to the request code passed with the order.
     */
    private int resultCode;

    /**
     * Set by the callback; it is cleared before the second order so waiting and reading see only
     * the newer result.
     */
    private Intent result;

    @Before
    public void setUp() throws Exception {
        server = server();
        server.getStore().addCard(MOBILE, DEBIT);
        server.getStore().addCard(MOBILE, CREDIT);
        // the system binds the service in this process
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(QuickPayService.class);
        // Any bindService call for QuickPayService gets this instance's binder, so the SDK talks
        // to the same service the test later calls.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QuickPayService.class),
                service.onBind(new Intent(app, QuickPayService.class)));
    }

    private DialogQuickPayActivity startQuickPay() throws Exception {
        Bundle order = new Bundle();
        order.putString("merchantId", "898350254110001");
        order.putString("merchantUserId", "u1001");
        order.putString("mobile", MOBILE);
        order.putString("sign", "c2lnbg==");
        order.putString("amount", "1250");
        order.putString("merOrderId", "M20261217001");
        order.putString("notifyUrl", "http://127.0.0.1/notify");
        order.putString("timeOut", "300");
        // A plain activity stands as the calling page.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ApiCallback callback = (code, data) -> {
            resultCode = code;
            result = data;
        };
        // Request code 1244 and tag "quickPay" go with the order; the code comes back as
        // resultCode.
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
                .startPayWithBundleAndTag(page, 1244, order, "quickPay", callback);

        WelcomeActivity welcome = next(WelcomeActivity.class);
        assertEquals("2", BasicActivity.payMode);
        // Lets the welcome screen's delayed step run.
        idleFor(300);
        IdentityVerifyActivity verify = next(IdentityVerifyActivity.class);
        verify.findViewById(R.id.posplugin_get_verifycode_btn).performClick();
        idleUntil(() -> server.getStore().smsCode(MOBILE) != null);
        verify.idNumberInput.setText(CERT_NO);
        verify.smsCodeInput.setText(server.getStore().smsCode(MOBILE));
        verify.findViewById(R.id.posplugin_id_verify_btn_next).performClick();
        DialogQuickPayActivity dialog = next(DialogQuickPayActivity.class);
        // Both stored cards are offered for quick pay.
        assertEquals(2, BasicActivity.quickPayCardList.size());
        return dialog;
    }

    @Test
    public void payOrderPaysWithThePayPasswordAndCancelReturnsCancel() throws Exception {
        DialogQuickPayActivity dialog = startQuickPay();
        dialog.findViewById(R.id.bt_confirm_to_pay).performClick();
        ActivityInputPayPassword password = next(ActivityInputPayPassword.class);
        // Only the text is set; the password page then finishes on its own, with no confirm click.
        password.passwordInput.setText(PAY_PASSWORD);
        idleUntil(password::isFinishing);
        shadowOf(dialog).receiveResult(new Intent(dialog, ActivityInputPayPassword.class),
                shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        idleUntil(() -> result != null);
        assertEquals(1244, resultCode);
        JSONObject json = JSON.parseObject(result.getStringExtra("result"));
        assertEquals("success", json.getString("errCode"));
        // Exactly one password check reached the server.
        assertEquals(1, server.hits("verifyPayPassword"));

        // a second order, given up on the quick-pay dialog
        result = null;
        dialog = startQuickPay();
        dialog.onBackPressed();
        // Other services may have been started first, so the queue is drained until the intent
        // carrying a "pay_result" bundle.
        Intent cancel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (cancel != null && cancel.getBundleExtra("pay_result") == null) {
            cancel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(cancel.getBundleExtra("pay_result"));
        // Robolectric records started services without running them, so the intent is passed to
        // onStartCommand directly.
        service.onStartCommand(cancel, 0, 2);
        assertEquals("cancel", JSON.parseObject(result.getStringExtra("result")).getString("errCode"));
    }
}
