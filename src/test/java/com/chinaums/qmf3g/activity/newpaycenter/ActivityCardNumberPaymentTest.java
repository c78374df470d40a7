/*
 * Robolectric tests walk an order from the pay entry activity through the checkout's card-number
 * route to a paid or unpaid order. They run against the gateway held by CardFlow, which counts
 * requests per path and keeps the user's JSON and the order store. Each test issues a card, sets
 * the merchant's pay-method codes and builds PayCenterServiceActivity with an order bundle. Every
 * later screen is then built by hand from the intent the previous one started, so the steps must
 * run in the order written. Results are read back from gateway hit counts, the user's history
 * cards and the order through PayCenterActions.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.awaitNext;
import static com.chinaums.qmf3g.activity.functions.CardFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.CardFlow;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.PayCenterActions;
import com.chinaums.thirdbiz.quickpay.service.PayCenterServiceActivity;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout → card number: number and phone checked, card remembered, then PIN and SMS code pay the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityCardNumberPaymentTest {

    /**
     * JUnit wraps every test in this rule, and the field must stay public for JUnit to accept it.
     */
    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    /** Without a card the checkout offers to add one until the discount answer, its last, is applied. */
    static void awaitDiscountApplied(ActivityNewPaycenter checkout) throws InterruptedException {
        android.widget.TextView confirm = checkout.findViewById(R.id.btn_confirm);
        // await polls until the confirm button shows the pay-confirm caption, so clicks made
        // afterwards do not meet the add-card state.
        await(() -> checkout.getString(R.string.paycenter_pay_confirm).equals(confirm.getText().toString()));
    }

    @Test
    public void unboundDebitCardPaysByItsNumberAndIsRemembered() throws Exception {
        // The true argument is the real-name case; ActivityNewPaycenterTest passes false for a
        // user who has none.
        CardFlow flow = new CardFlow(true);
        // The arguments run number, bank code, card type, holder, ID, phone, PIN, CVN2, expiry.
        // Type "0" with a PIN and no CVN2 or expiry makes a debit card whose PIN is typed on the
        // confirm screen.
        flow.cards.issue("6227001234567891", "0105", "0", "张三", "350203199001011234", "13900000009", "135790", null, null);
        PayCenterActions pay = PayCenterActions.of(flow.gateway.getStore());
        // These are pipe-separated codes for the merchant. The dynamic test below ends them with
        // 35-1|35-2 instead of 1|2, and that is the only difference between the two.
        pay.merchantPayMethods = "37|36-1|36-2|1|2";
        // The order amount is a string in fen, so "880" is 8.80.
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", ActivityNewPaycenterTest.order("880"))).setup().get();
        // awaitNext yields the intent the entry activity started, and the checkout is built from
        // it by hand.
        ActivityNewPaycenter checkout = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        awaitDiscountApplied(checkout); // no balance, no card; the discount query last
        checkout.findViewById(R.id.rl_payMode).performClick();
        // idle lets the pay-mode list lay out, because getChildAt returns only rows that have been
        // laid out.
        idle(100);
        ListView modes = checkout.findViewById(R.id.lv_card_list);
        modes.performItemClick(modes.getChildAt(1), 1, 1); // card number
        idle(100);
        checkout.findViewById(R.id.btn_confirm).performClick();
        // The started intent is read at once with no await, so the confirm click must start the
        // card-number screen before it returns.
        Intent open = shadowOf(checkout).getNextStartedActivity();
        assertEquals(ActivityCardNumberPayment.class.getName(), open.getComponent().getClassName());

        ActivityCardNumberPayment number = Robolectric.buildActivity(ActivityCardNumberPayment.class, open).setup().get();
        EditText card = number.findViewById(R.id.et_card_number);
        EditText phone = number.findViewById(R.id.et_cardphone);
        // This is the baseline count of info requests, so the check below counts only those caused
        // by these presses.
        int asked = flow.gateway.hits("mobile/generic/info");
        // A 13-digit number with a valid 11-digit phone is refused first.
        card.setText("6227001234567");
        phone.setText("13900000009");
        number.findViewById(R.id.tv_next).performClick();
        // Next, a full 16-digit number is paired with a 7-digit phone.
        phone.setText("1390000");
        card.setText("6227001234567891");
        number.findViewById(R.id.tv_next).performClick();
        idle(100);
        assertEquals(asked, flow.gateway.hits("mobile/generic/info")); // too short, then a bad phone: nothing sent
        phone.setText("13900000009");
        // Checking auto-bind is what puts the card into the user's historyCards, which is read
        // back two steps on.
        number.autoBindCheckBox.setChecked(true);
        number.findViewById(R.id.tv_next).performClick();
        Intent confirmOpen = awaitNext(number); // none remembered yet: saved, then paid on the one press
        // Only one card has been remembered, so it is entry 0, with its number under dataDetail.
        assertEquals("6227001234567891", flow.user.getJSONArray("historyCards").getJSONObject(0).getJSONObject("dataDetail").getString("cardNumber"));

        ActivityCardNumberPaymentConfirm confirm = Robolectric.buildActivity(ActivityCardNumberPaymentConfirm.class, confirmOpen).setup().get();
        // 0 is View.VISIBLE and 8 is View.GONE: a debit card asks for the PIN, not the CVN2.
        assertEquals(0, confirm.pwd_container.getVisibility());
        assertEquals(8, confirm.cvn2_container.getVisibility());
        confirm.findViewById(R.id.tv_getVerifyCode).performClick();
        // PayCenterActions records the code sent to the card's phone, and the next line types that
        // code back.
        await(() -> pay.lastSmsCode("13900000009") != null);
        // The PIN typed here matches the one the card was issued with.
        CardFlow.type(confirm, confirm.pwdEdit, "135790");
        ((EditText) confirm.findViewById(R.id.ev_sms)).setText(pay.lastSmsCode("13900000009"));
        confirm.findViewById(R.id.tv_next).performClick();
        // The wait lasts until the latest dialog is one with an OK button, which is the result
        // dialog this flow ends on.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Pressing OK finishes the confirm screen with RESULT_OK, and that result is later fed
        // back to the number screen.
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        JSONObject paid = pay.order(checkout.orderId);
        // State "1" marks the order paid, while the unpaid case below keeps "0"; pAccount is the
        // card that paid.
        assertEquals("1", paid.getString("state"));
        assertEquals("6227001234567891", paid.getString("pAccount"));

        // the remembered card, picked from the history list, fills both fields again
        shadowOf(number).receiveResult(confirmOpen, Activity.RESULT_OK, null);
        // A second number screen is built from the same checkout intent, now that a card is
        // remembered.
        ActivityCardNumberPayment again = Robolectric.buildActivity(ActivityCardNumberPayment.class, open).setup().get();
        again.findViewById(R.id.iv_card_history).performClick();
        Intent history = awaitNext(again);
        ActivityCardHistory cardsSeen = Robolectric.buildActivity(ActivityCardHistory.class, history).setup().get();
        ListView rows = cardsSeen.findViewById(R.id.lv_card_history);
        // There is one row: the single card remembered above.
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The history screen's result intent is handed back by hand through receiveResult.
        shadowOf(again).receiveResult(history, Activity.RESULT_OK, shadowOf(cardsSeen).getResultIntent());
        // Spaces are stripped because the fields may group the digits when filled.
        assertEquals("13900000009", ((EditText) again.findViewById(R.id.et_cardphone)).getText().toString().replace(" ", ""));
        assertEquals("6227001234567891", ((EditText) again.findViewById(R.id.et_card_number)).getText().toString().replace(" ", ""));
    }

    /** Dynamic card-number pay (codes 35): the card's channel names the factors (PIN, SMS); prepare (a wrong code refused there), then pay. */
    @Test
    public void dynamicRouteAsksTheChannelForItsFactors() throws Exception {
        CardFlow flow = new CardFlow(true);
        flow.cards.issue("6227001234567892", "0105", "0", "张三", "350203199001011234", "13900000008", "246813", null, null);
        PayCenterActions pay = PayCenterActions.of(flow.gateway.getStore());
        pay.merchantPayMethods = "37|36-1|36-2|35-1|35-2";
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", ActivityNewPaycenterTest.order("660"))).setup().get();
        ActivityNewPaycenter checkout = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        awaitDiscountApplied(checkout); // no balance, no card; the discount query last
        checkout.findViewById(R.id.rl_payMode).performClick();
        idle(100);
        ListView modes = checkout.findViewById(R.id.lv_card_list);
        // Row 1 is the card-number mode, as in the first test.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        idle(100);
        checkout.findViewById(R.id.btn_confirm).performClick();
        ActivityCardNumberPayment number = Robolectric.buildActivity(ActivityCardNumberPayment.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        ((EditText) number.findViewById(R.id.et_card_number)).setText("6227001234567892");
        ((EditText) number.findViewById(R.id.et_cardphone)).setText("13900000008");
        number.findViewById(R.id.tv_next).performClick();
        Intent confirmOpen = awaitNext(number);
        // There are two query hits in all, so 2 - 1 = 1: the order's query, then the channel's.
        assertEquals(1, flow.gateway.hits("mobile/generic/query") - 1); // the channel, after the order

        ActivityCardNumberPaymentConfirm confirm = Robolectric.buildActivity(ActivityCardNumberPaymentConfirm.class, confirmOpen).setup().get();
        // The channel's factors leave the PIN shown and the CVN2 hidden, as for the first debit
        // card.
        assertEquals(0, confirm.pwd_container.getVisibility());
        assertEquals(8, confirm.cvn2_container.getVisibility());
        confirm.findViewById(R.id.tv_getVerifyCode).performClick();
        await(() -> pay.lastSmsCode("13900000008") != null);
        CardFlow.type(confirm, confirm.pwdEdit, "246813");
        // This picks a six-digit code that is certain to differ from the one sent: "111111" if the
        // real code happens to be "000000", otherwise "000000".
        String wrong = pay.lastSmsCode("13900000008").equals("000000") ? "111111" : "000000";
        ((EditText) confirm.findViewById(R.id.ev_sms)).setText(wrong);
        confirm.findViewById(R.id.tv_next).performClick();
        // The toast text is the SMS-verification-code-wrong message.
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // There is exactly one pay-path hit, the prepare that refused the code, and no pay request
        // follows.
        assertEquals(1, flow.gateway.hits("mobile/generic/pay")); // the prepare step refused it: no pay sent
        idle(1000);
        // The second try types the PIN again and enters the real code.
        CardFlow.type(confirm, confirm.pwdEdit, "246813");
        ((EditText) confirm.findViewById(R.id.ev_sms)).setText(pay.lastSmsCode("13900000008"));
        confirm.findViewById(R.id.tv_next).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(confirm.isFinishing());
        // The order now carries the card that took the dynamic route.
        assertEquals("6227001234567892", pay.order(checkout.orderId).getString("pAccount"));
    }

    /** A credit card by number: expiry, CVN2 and SMS are asked; the expiry's AES step needs the blank ServerConfig key, so nothing is paid. */
    @Test
    public void creditCardStopsWhereItsExpiryIsEncryptedWithTheBlankKey() throws Exception {
        CardFlow flow = new CardFlow(true);
        // Type "1" makes a credit card: no PIN, and a CVN2 of "123" and an expiry of "2812"
        // instead.
        flow.cards.issue("6225881234567890", "0102", "1", "张三", "350203199001011234", "13900000007", null, "123", "2812");
        PayCenterActions pay = PayCenterActions.of(flow.gateway.getStore());
        pay.merchantPayMethods = "37|36-1|36-2|1|2";
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", ActivityNewPaycenterTest.order("990"))).setup().get();
        ActivityNewPaycenter checkout = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        awaitDiscountApplied(checkout); // no balance, no card; the discount query last
        checkout.findViewById(R.id.rl_payMode).performClick();
        idle(100);
        ListView modes = checkout.findViewById(R.id.lv_card_list);
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        idle(100);
        checkout.findViewById(R.id.btn_confirm).performClick();
        ActivityCardNumberPayment number = Robolectric.buildActivity(ActivityCardNumberPayment.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        ((EditText) number.findViewById(R.id.et_card_number)).setText("6225881234567890");
        ((EditText) number.findViewById(R.id.et_cardphone)).setText("13900000007");
        number.findViewById(R.id.tv_next).performClick();

        ActivityCardNumberPaymentConfirm confirm = Robolectric.buildActivity(ActivityCardNumberPaymentConfirm.class, awaitNext(number)).setup().get();
        // For a credit card the visibilities flip: the CVN2 is shown and the PIN is gone.
        assertEquals(0, confirm.cvn2_container.getVisibility());
        assertEquals(8, confirm.pwd_container.getVisibility());
        confirm.findViewById(R.id.rl_validity_prompt).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        confirm.findViewById(R.id.tv_getVerifyCode).performClick();
        await(() -> pay.lastSmsCode("13900000007") != null);
        // The CVN2 typed here matches the issued card's.
        CardFlow.type(confirm, confirm.cvn2Edit, "123");
        ((EditText) confirm.findViewById(R.id.ev_sms)).setText(pay.lastSmsCode("13900000007"));
        confirm.findViewById(R.id.tv_next).performClick();
        // The single server-time request marks how far the press got.
        await(() -> flow.gateway.hits("servertime/now") == 1);
        // idle(500) leaves time for any pay request to go out before the checks.
        idle(500);
        assertEquals(0, flow.gateway.hits("mobile/generic/pay"));
        // State "0" shows the order is still unpaid.
        assertEquals("0", pay.order(checkout.orderId).getString("state"));
    }
}
