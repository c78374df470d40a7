/*
 * Tests the pay-code screen reached through the full launch: welcome, SMS identity verification
 * and the card list. A POS payment with the code shown (posStringCode, a static field) leads to
 * the result screen, whether the debit card or the balance row is chosen. Backing out of a second
 * code broadcasts errCode "1000". If the server renews a card's seed after the device loaded it,
 * the screen gets no code and shows the seed error toast.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J9: the pay code shown for the chosen card, polled until the merchant's POS has taken it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DisplayViewPayActivityTest {

    @Test
    public void posPaysTheCodeAndTheResultGoesBack() throws Exception {
        PppayStubServer server = server();
        server.getStore().addCard(MOBILE, DEBIT);
        IdentityVerifyActivity verify = welcome("1");
        verifyBySms(verify, server);
        SelectBankCardActivity cards = next(SelectBankCardActivity.class);
        ListView list = cards.findViewById(R.id.listview);
        shadowOf(list).performItemClick(0);

        DisplayViewPayActivity pay = next(DisplayViewPayActivity.class);
        // posStringCode fills once the server answers getPosStringCode.
        idleUntil(() -> !DisplayViewPayActivity.posStringCode.isEmpty());
        String sn = DisplayViewPayActivity.posStringCode;
        // The shown text adds one separator per four characters after the first group: a
        // 19-character code gets (19 - 1) / 4 = 4 more, 23 characters in all.
        assertEquals(sn.length() + (sn.length() - 1) / 4,
                ((TextView) pay.findViewById(R.id.scancode_barcode_text)).getText().length());
        // posPay returns true when the server takes the code for 1250 cents.
        assertTrue(server.getStore().posPay(sn, "1250"));
        // the ticker asks at its fourth second whether the code was used
        ActivityPayResult result = next(ActivityPayResult.class);
        assertEquals("12.50", ((TextView) result.findViewById(R.id.tv_pay_result_amount)).getText().toString());
        result.findViewById(R.id.btn_finish_layout).performClick();
        // The finish button marks the launch as handled.
        assertTrue(WelcomeActivity.isHandled());

        // a second code given up on: "1000"
        DisplayViewPayActivity again = org.robolectric.Robolectric.buildActivity(DisplayViewPayActivity.class,
                pay.getIntent()).setup().get();
        idleUntil(() -> !DisplayViewPayActivity.posStringCode.isEmpty());
        again.onBackPressed();
        // The positive button confirms giving up the code.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(again::isFinishing);
        // The application records every broadcast, and the last one carries the give-up error
        // code.
        java.util.List<android.content.Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("1000", sent.get(sent.size() - 1).getStringExtra("errCode"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void balancePaysTheCodeAndTheBalanceGoesDown() throws Exception {
        PppayStubServer server = server();
        server.getStore().addCard(MOBILE, DEBIT);
        server.getStore().addBalance(MOBILE, "50000");
        verifyBySms(welcome("1"), server);
        SelectBankCardActivity cards = next(SelectBankCardActivity.class);
        // With a balance added, row 1 of the list pays from the balance instead of the card.
        shadowOf((ListView) cards.findViewById(R.id.listview)).performItemClick(1);

        next(DisplayViewPayActivity.class);
        idleUntil(() -> !DisplayViewPayActivity.posStringCode.isEmpty());
        assertTrue(server.getStore().posPay(DisplayViewPayActivity.posStringCode, "1250"));
        // 50000 less the 1250 paid leaves 48750 cents.
        assertEquals("48750", server.getStore().findUser(MOBILE).getString("acctBalance"));
        assertEquals("12.50", ((TextView) next(ActivityPayResult.class).findViewById(R.id.tv_pay_result_amount)).getText().toString());
    }

    @Test
    public void seedRenewedSinceTheDeviceGotItGetsNoCode() throws Exception {
        PppayStubServer server = server();
        JSONObject card = server.getStore().addCard(MOBILE, DEBIT);
        verifyBySms(welcome("1"), server);
        SelectBankCardActivity cards = next(SelectBankCardActivity.class);
        // The server's seed changes after the list has loaded and before the code is asked for, so
        // the device's copy no longer matches.
        card.put("seed", "00112233445566778899AABBCCDDEEFF");
        shadowOf((ListView) cards.findViewById(R.id.listview)).performItemClick(0);

        next(DisplayViewPayActivity.class);
        // Waits for exactly one code request.
        idleUntil(() -> server.hits("getPosStringCode") == 1);
        // The toast is read only after loading ends, so it reflects the server's answer.
        settle();
        assertEquals("支付种子已失效", ShadowToast.getTextOfLatestToast());
        // posStringCode stays empty when no code is issued.
        assertEquals("", DisplayViewPayActivity.posStringCode);
    }
}
