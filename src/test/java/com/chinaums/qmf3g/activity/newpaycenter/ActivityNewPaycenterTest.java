/*
 * Robolectric tests cover the checkout screen ActivityNewPaycenter. Each test starts from
 * PayCenterServiceActivity with a bundle from order() and builds the checkout from the intent it
 * starts. The user's balance and bound cards, set directly on CardFlow's user JSON or through
 * bind(), decide which pay mode the checkout shows first. The tests then confirm, type on the
 * PEKbdActivity keyboard through CardFlow, and read the outcome from the balance, the order in
 * PayCenterActions, gateway hit counts and the last broadcast. The cases are balance pay, a
 * balance too small, a second open checkout, a wrong password, an SMS-checked debit card and a
 * user without real name.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.awaitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.CardFlow;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.PayCenterActions;
import com.chinaums.qmf3g.view.dialog.XiamenDialog;
import com.chinaums.thirdbiz.quickpay.service.PayCenterServiceActivity;
import com.melvitix.powerenter.PEKbdActivity;
import com.xm.xmsmk.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A merchant app's order paid in the checkout from the account balance with the pay password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityNewPaycenterTest {

    /**
     * This is the same rule as in the card-number tests: JUnit runs it around each test, and it
     * must be public.
     */
    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    /** Binds a bank card to the flow's user as the stand-in keeps it. */
    static void bind(CardFlow flow, String no, String bankCode, String bankName, String phone, String flag) {
        // The checkout's mode line is built from these keys and shows the bank name followed by
        // the last four digits of bankCardNo.
        JSONObject card = new JSONObject();
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("bankCardNo", no);
        card.put("cardPhone", phone);
        // "0" is the debit flag and "1" the credit flag, matching how the calling tests describe
        // their cards.
        card.put("debitCreditFlag", flag);
        // Cards are appended, so bind order is list order; with no usable balance, the first bound
        // card becomes the default.
        flow.user.getJSONArray("cards").add(card);
    }

    /**
     * Builds the bundle passed as "tag_order_bundle". Only the amount varies between tests; it is
     * a string in fen, so "2550" shows as 25.50 and "500" as 5.00.
     */
    static Bundle order(String amountFen) {
        Bundle order = new Bundle();
        order.putString("merchantId", "20001");
        order.putString("merchantUserId", "shop-user-1");
        order.putString("merOrderId", "M20261217001");
        order.putString("amount", amountFen);
        order.putString("sign", "c2lnbg==");
        // Every order asks for the completion view, and the balance test then expects
        // ActivityPaySuccess to open.
        order.putBoolean("isNeedShowPayCompleteView", true);
        return order;
    }

    @Test
    public void balancePaysTheOrderAndGoesDownByTheAmount() throws Exception {
        CardFlow flow = new CardFlow(true);
        // 10000 fen is well above the 2550-fen order, so the balance is the default mode.
        flow.user.put("balance", 10000L);
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", order("2550"))).setup().get();
        Intent checkout = awaitNext(entry);

        ActivityNewPaycenter pay = Robolectric.buildActivity(ActivityNewPaycenter.class, checkout).setup().get();
        TextView mode = pay.findViewById(R.id.tv_default_paymode);
        // The mode caption changes only once the checkout's answers arrive, hence the wait.
        await(() -> pay.getString(R.string.paycenter_account_balance).equals(mode.getText().toString()));
        assertEquals("25.50" + pay.getString(R.string.paycenter_unit_rmb), ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());
        Button confirm = pay.findViewById(R.id.btn_confirm);
        assertEquals(pay.getString(R.string.paycenter_pay_confirm), confirm.getText().toString());

        confirm.performClick();
        // Confirming with the balance opens the PEKbdActivity password keyboard.
        Intent keyboard = awaitNext(pay);
        assertEquals(PEKbdActivity.class.getName(), keyboard.getComponent().getClassName());
        // "112233" is the pay password accepted here; the wrong-password test types "654321".
        CardFlow.typeOnKeyboard(keyboard, "112233");
        await(pay::isFinishing);

        // After finishing, the checkout has started the success screen, passing the amount in
        // yuan.
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(ActivityPaySuccess.class.getName(), success.getComponent().getClassName());
        assertEquals("25.50", success.getStringExtra("amount"));
        // 10000 - 2550 = 7450 fen left.
        assertEquals(7450L, flow.user.getLongValue("balance"));
        JSONObject paid = PayCenterActions.of(flow.gateway.getStore()).order(pay.orderId);
        assertEquals("1", paid.getString("state"));

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Bundle result = sent.get(sent.size() - 1).getBundleExtra("tag_pay_result_bundle");
        // The last broadcast carries the result bundle, and errCode "0000" marks success.
        assertEquals("0000", result.getString("errCode"));
        // The entry activity finishes along with the checkout.
        assertTrue(entry.isFinishing());
    }

    /** A balance equal to the amount is not enough: the bound card is chosen, its channel queried, then prepare and pay. */
    @Test
    public void balanceNotAboveTheAmountLeavesTheBoundCardToPay() throws Exception {
        CardFlow flow = new CardFlow(true);
        // 2550 against an order of 2550: only a balance above the amount counts, so the bound card
        // wins.
        flow.user.put("balance", 2550L);
        bind(flow, "6222021234567890123", "0102", "工商银行", "13900000000", "1");
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", order("2550"))).setup().get();
        ActivityNewPaycenter pay = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        TextView mode = pay.findViewById(R.id.tv_default_paymode);
        // The caption is the bank name plus the last four digits, 0123 of ...890123.
        await(() -> "工商银行 0123".equals(mode.getText().toString()));

        pay.findViewById(R.id.btn_confirm).performClick();
        Intent keyboard = awaitNext(pay);
        // There is one pay-path hit before the keyboard appears: the card's channel query.
        assertEquals(1, flow.gateway.hits("mobile/generic/pay")); // the card's channel
        CardFlow.typeOnKeyboard(keyboard, "112233");
        await(pay::isFinishing);
        // 1 channel query + 1 prepare + 1 pay = 3.
        assertEquals(3, flow.gateway.hits("mobile/generic/pay")); // prepare, then pay
        // The balance is untouched because the card paid.
        assertEquals(2550L, flow.user.getLongValue("balance"));
        JSONObject paid = PayCenterActions.of(flow.gateway.getStore()).order(pay.orderId);
        assertEquals("6222021234567890123", paid.getString("pAccount"));
    }

    /** Two checkouts open: the PIN typed on the second, whose default is the bound debit card, pays the second only. */
    @Test
    public void pinOnASecondOpenCheckoutPaysItWithTheDefaultDebitCard() throws Exception {
        CardFlow flow = new CardFlow(true);
        // 3766 exceeds the first order of 1234, so the first checkout defaults to the balance.
        flow.user.put("balance", 3766L);
        bind(flow, "6227001234567891", "0105", "建设银行", "13900000009", "0");
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", order("1234"))).setup().get();
        ActivityNewPaycenter first = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        await(() -> first.getString(R.string.paycenter_account_balance).equals(((TextView) first.findViewById(R.id.tv_default_paymode)).getText().toString()));
        first.findViewById(R.id.btn_confirm).performClick();
        // Empty input closes the keyboard without paying.
        CardFlow.typeOnKeyboard(awaitNext(first), ""); // its keyboard closed empty: the checkout stays open

        PayCenterServiceActivity second = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", order("3766"))).setup().get();
        // The second order of 3766 equals the balance, so this checkout defaults to the debit
        // card.
        ActivityNewPaycenter pay = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(second)).setup().get();
        await(() -> "建设银行 7891".equals(((TextView) pay.findViewById(R.id.tv_default_paymode)).getText().toString()));
        pay.findViewById(R.id.btn_confirm).performClick();
        CardFlow.typeOnKeyboard(awaitNext(pay), "112233");
        await(pay::isFinishing);
        PayCenterActions orders = PayCenterActions.of(flow.gateway.getStore());
        assertEquals("6227001234567891", orders.order(pay.orderId).getString("pAccount"));
        // The first order stays at state "0", unpaid, and its checkout stays open.
        assertEquals("0", orders.order(first.orderId).getString("state"));
        assertFalse(first.isFinishing());
        // 3766 is unchanged, so no balance was spent on either order.
        assertEquals(3766L, flow.user.getLongValue("balance"));
    }

    @Test
    public void wrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        CardFlow flow = new CardFlow(true);
        flow.user.put("balance", 10000L);
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", order("2550"))).setup().get();
        ActivityNewPaycenter pay = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        TextView mode = pay.findViewById(R.id.tv_default_paymode);
        await(() -> pay.getString(R.string.paycenter_account_balance).equals(mode.getText().toString()));
        pay.findViewById(R.id.btn_confirm).performClick();
        CardFlow.typeOnKeyboard(awaitNext(pay), "654321");
        // A wrong password shows a XiamenDialog and leaves the checkout open.
        await(() -> ShadowDialog.getLatestDialog() instanceof XiamenDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        // Neither the balance nor the order state moved.
        assertEquals(10000L, flow.user.getLongValue("balance"));
        assertEquals("0", PayCenterActions.of(flow.gateway.getStore()).order(pay.orderId).getString("state"));
    }

    /** Pay-mode list: another bound card picked; a debit card asks for the SMS code (6 characters) before the pay password. */
    @Test
    public void debitCardPickedFromThePayModesPaysWithSmsCodeThenPassword() throws Exception {
        CardFlow flow = new CardFlow(true);
        // Both cards are issued first so that bind can copy their bank code, phone and card type.
        // The first is credit ("1") and the second debit ("0") with a PIN.
        flow.cards.issue("6222021234567890123", "0102", "1", "张三", "350203199001011234", "13900000000", null, "123", "2812");
        flow.cards.issue("6227001234567891", "0105", "0", "张三", "350203199001011234", "13900000009", "135790", null, null);
        for (String no : new String[]{"6222021234567890123", "6227001234567891"}) {
            JSONObject issued = flow.cards.issuedCard(no);
            // The bank name is picked from the bank code, and the debit/credit flag is the issued
            // cardType.
            bind(flow, no, issued.getString("bankCode"), "0102".equals(issued.getString("bankCode")) ? "工商银行" : "建设银行",
                    issued.getString("phone"), issued.getString("cardType"));
        }
        PayCenterActions.of(flow.gateway.getStore()).merchantPayMethods = "3|4-1|4-2";
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", order("1200"))).setup().get();
        ActivityNewPaycenter pay = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        TextView mode = pay.findViewById(R.id.tv_default_paymode);
        await(() -> "工商银行 0123".equals(mode.getText().toString())); // no balance: the first card

        pay.findViewById(R.id.rl_payMode).performClick();
        CardFlow.idle(100);
        android.widget.ListView modes = pay.findViewById(R.id.lv_card_list);
        assertEquals(5, modes.getAdapter().getCount()); // two cards, add card, card number, balance
        // Row 1 is the second bound card, the debit one.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        CardFlow.idle(100);
        assertEquals("建设银行 7891", ((TextView) pay.findViewById(R.id.tv_default_paymode)).getText().toString());

        pay.findViewById(R.id.btn_confirm).performClick();
        // Confirming a debit card sends an SMS code first, and the wait lasts until one is
        // recorded for its phone.
        await(() -> PayCenterActions.of(flow.gateway.getStore()).lastSmsCode("13900000009") != null);
        android.widget.EditText code = pay.findViewById(R.id.ev_input_verifycode);
        // Five characters fail the six-character format check, which shows the format-error toast.
        code.setText("12345");
        pay.findViewById(R.id.tv_confirm).performClick();
        assertEquals(pay.getString(R.string.mycard_input_verifycode_formError_prompt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        code.setText(PayCenterActions.of(flow.gateway.getStore()).lastSmsCode("13900000009"));
        pay.findViewById(R.id.tv_confirm).performClick();
        // The password keyboard opens only after a valid code.
        CardFlow.typeOnKeyboard(awaitNext(pay), "112233");
        await(pay::isFinishing);
        // pAccount confirms that the debit card paid.
        assertEquals("6227001234567891", PayCenterActions.of(flow.gateway.getStore()).order(pay.orderId).getString("pAccount"));
    }

    /** A user without real name is offered only to add a card; in the pay modes, adding a card goes to real-name verification. */
    @Test
    public void userWithoutRealNameIsSentToAddACardOrVerify() throws Exception {
        // false gives a user without real name.
        CardFlow flow = new CardFlow(false);
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", order("500"))).setup().get();
        ActivityNewPaycenter pay = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        Button confirm = pay.findViewById(R.id.btn_confirm);
        TextView amount = pay.findViewById(R.id.tv_amount);
        await(() -> ("5.00" + pay.getString(R.string.paycenter_unit_rmb)).equals(amount.getText().toString())); // the order's answer applied
        // The confirm caption becomes the add-card offer, and pressing it opens
        // ActivityAddBankCard.
        assertEquals(pay.getString(R.string.paycenter_add_card), confirm.getText().toString());
        confirm.performClick();
        assertEquals(com.chinaums.qmf3g.activity.functions.ActivityAddBankCard.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        pay.findViewById(R.id.rl_payMode).performClick(); // with an account: its balance, then the pay modes
        // findViewById returns null until the pay-mode list is showing.
        await(() -> pay.findViewById(R.id.lv_card_list) != null);
        android.widget.ListView modes = pay.findViewById(R.id.lv_card_list);
        // idle lets the rows lay out before getChildAt is called.
        CardFlow.idle(100);
        modes.performItemClick(modes.getChildAt(0), 0, 0); // add a card
        // Without real name, adding a card from the list leads to ActivityRealNameCertification
        // instead of ActivityAddBankCard.
        assertEquals(com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
