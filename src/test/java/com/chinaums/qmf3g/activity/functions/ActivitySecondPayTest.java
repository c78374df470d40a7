/*
 * Drives the credit-card repayment from a debit card across two screens, against the gateway that
 * CardFlow builds. Cards are written straight into the user's JSON record. ActivitySecondPaySelect
 * is then built, its guide is dismissed and one row of each kind is picked. The intent it starts
 * becomes the input of ActivitySecondPay, where the amount checks run before any pay request is
 * sent. The pay password is typed on the keyboard screen, and the gateway's stored order is read
 * back. Each test builds its own CardFlow, and the Fresh rule clears the session afterwards, so no
 * gateway state carries from one test to the next.
 */
package com.chinaums.qmf3g.activity.functions;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.awaitNext;
import static com.chinaums.qmf3g.activity.functions.CardFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.stub.server.PayCenterActions;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Repay a credit card from a debit card: pick one of each, amount, pay password, paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivitySecondPayTest {

    /**
     * The rule's after step clears the request session id and logs out after every test, so a
     * later test's login runs against its own gateway.
     */
    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    /**
     * Appends the card to the user's "cards" array in the gateway store, so the app sees it as
     * bound at its next card query. The record is returned so a test can add fields such as
     * settleDate or limitDetail. These tests pass flag "1" for the card being repaid and "0" for
     * the paying card.
     */
    static JSONObject bind(CardFlow flow, String no, String bankCode, String bankName, String flag) {
        JSONObject card = new JSONObject();
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("bankCardNo", no);
        card.put("cardPhone", "13900000000");
        card.put("debitCreditFlag", flag);
        flow.user.getJSONArray("cards").add(card);
        return card;
    }

    /** The row of the list showing this card's last four digits. */
    static View row(ViewGroup list, String tail) {
        // Only the list's current children are scanned, which are the rows laid out on screen, so
        // a row scrolled out of view is not found; this is why the test scrolls before looking for
        // the second card.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.receive_bank_tail_number);
            // The suffix match means "7890" finds 6225881234567890 and "0123" finds
            // 6222021234567890123.
            if (number != null && number.getText().toString().endsWith(tail)) {
                return list.getChildAt(i);
            }
        }
        // Throwing the assertion here fails the test at the lookup, instead of with a
        // NullPointerException on the returned row.
        throw new AssertionError("no row for " + tail);
    }

    @Test
    public void debitCardRepaysCreditCardAfterGuideAndChecks() throws Exception {
        // Passing true gives the user the real-name fields. The constructor also sets pay password
        // 112233 and logs the user in.
        CardFlow flow = new CardFlow(true);
        JSONObject credit = bind(flow, "6225881234567890", "0308", "招商银行", "1");
        credit.put("settleDate", "5");
        credit.put("dueDate", "25");
        JSONObject quota = new JSONObject();
        // Only the paying card carries a quota, and only under key "0". The 5000.01 entry below is
        // one cent over it.
        quota.put("0", "500000"); // 5000 yuan a time
        bind(flow, "6222021234567890123", "0102", "工商银行", "0").put("limitDetail", quota);

        // setup runs create, start and resume. The card list comes back from the gateway on its
        // own thread, hence the wait for the adapter.
        ActivitySecondPaySelect select = Robolectric.buildActivity(ActivitySecondPaySelect.class).setup().get();
        await(() -> select.adapter != null);
        assertEquals(View.VISIBLE, select.rootView.getVisibility()); // the guide on the first visit
        // Clicking immediately_experience leaves the guide. The 100 ms idle lets the switch to the
        // card lists run before their visibility is checked.
        select.findViewById(R.id.immediately_experience).performClick();
        idle(100);
        assertEquals(View.VISIBLE, select.secondListLayout.getVisibility());
        assertEquals("1", select.bankCards.get(0).debitCreditFlag); // credit cards first

        // Pressing next before a card of each kind is chosen only shows the select-account toast
        // and starts nothing.
        select.findViewById(R.id.second_pay_next).performClick();
        assertEquals(select.getString(R.string.second_pay_select_account_prompt), ShadowToast.getTextOfLatestToast());
        // receive_1 on the row ending 7890 picks the card to repay; receive_2 on the row ending
        // 0123 picks the paying card. The extras checked below and the order's pAccount bear this
        // out.
        row(select.payList, "7890").findViewById(R.id.receive_1).performClick();
        // Selecting the last position and forcing a layout makes the list create the lower row as
        // a child, so row() can reach it.
        select.payList.setSelection(select.payList.getCount() - 1); // the rows are taller than the screen
        select.payList.layout(0, 0, select.payList.getWidth(), select.payList.getHeight());
        idle(10);
        row(select.payList, "0123").findViewById(R.id.receive_2).performClick();
        select.findViewById(R.id.second_pay_next).performClick();
        // The intent is taken from the shadow rather than launched. It carries the card to repay
        // under "receive" and the screen title under "type", and it is used to build
        // ActivitySecondPay.
        Intent open = shadowOf(select).getNextStartedActivity();
        assertEquals("6225881234567890", ((BindBankCard) open.getSerializableExtra("receive")).bankCardNo);
        assertEquals(select.getString(R.string.second_pay_select_repayment_amount), open.getStringExtra("type"));

        ActivitySecondPay pay = Robolectric.buildActivity(ActivitySecondPay.class, open).setup().get();
        EditText amount = pay.findViewById(R.id.pay_money);
        // Three rejections follow: empty input gives the empty prompt, "0" gives the wrong-amount
        // prompt, and 5000.01 gives a toast that starts with the over-limit prompt followed by the
        // cap.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals(pay.getString(R.string.second_pay_money_empty_prompt), ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals(pay.getString(R.string.second_pay_money_wrong_prompt), ShadowToast.getTextOfLatestToast());
        amount.setText("5000.01");
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(pay.getString(R.string.repay_waring_input_money_prompt)));
        // None of the rejected amounts reached the pay endpoint.
        assertEquals(0, flow.gateway.hits("mobile/generic/pay"));

        // 12.50 yuan is under the cap. It is stored as 1250 cents, as checked at the end.
        amount.setText("12.50");
        pay.findViewById(R.id.btn_pay).performClick();
        // The pay password field exists only after a valid amount is submitted, so the test waits
        // for it before typing.
        await(() -> pay.pePayPassword != null);
        CardFlow.type(pay, pay.pePayPassword, "112233");
        // One payment counts four hits on the same endpoint, one for each step in the trailing
        // note.
        await(() -> flow.gateway.hits("mobile/generic/pay") == 4); // order, channel, prepare, pay
        // A BasicDialog as the latest dialog marks the end of the flow. The stored order is then
        // looked up under pay.phoneText.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.chinaums.qmf3g.view.dialog.BasicDialog);
        JSONObject order = PayCenterActions.of(flow.gateway.getStore()).order(pay.phoneText);
        // State "1" here contrasts with the "0" left by a wrong PIN in the third test. pAccount is
        // the card that paid.
        assertEquals("1", order.getString("state"));
        assertEquals(1250L, order.getLongValue("amount"));
        assertEquals("6222021234567890123", order.getString("pAccount"));
    }

    @Test
    public void singleQuotaStaysTheCapBesideALargerDailyQuota() throws Exception {
        // The card objects are put straight into the intent, skipping the select screen, so only
        // ActivitySecondPay's limit check is exercised.
        CardFlow flow = new CardFlow(true);
        BindBankCard receive = new BindBankCard();
        receive.bankCode = "0308";
        receive.bankName = "招商银行";
        receive.bankCardNo = "6225881234567890";
        receive.debitCreditFlag = "1";
        BindBankCard payCard = new BindBankCard();
        payCard.bankCode = "0102";
        payCard.bankName = "工商银行";
        payCard.bankCardNo = "6222021234567890123";
        payCard.debitCreditFlag = "0";
        payCard.limitDetail = new java.util.HashMap<>();
        payCard.limitDetail.put("0", "500000");   // 5000 yuan a time
        // With both a per-time quota and a larger per-day quota present, 6000 yuan must be refused
        // against the smaller per-time one.
        payCard.limitDetail.put("1", "2000000");  // 20000 yuan a day
        Intent open = new Intent().putExtra("receive", receive).putExtra("pay", payCard);
        ActivitySecondPay pay = Robolectric.buildActivity(ActivitySecondPay.class, open).setup().get();
        ((EditText) pay.findViewById(R.id.pay_money)).setText("6000");
        pay.findViewById(R.id.btn_pay).performClick();
        // String concatenation gives the prompt followed by "5000.0". This shows that the cap
        // shown is the per-time 500000 cents turned into yuan as a double, not the daily 2000000.
        assertEquals(pay.getString(R.string.repay_waring_input_money_prompt) + 5000.0, ShadowToast.getTextOfLatestToast());
        assertEquals(0, flow.gateway.hits("mobile/generic/pay"));
    }

    @Test
    public void wrongPinOffersReentryAndLongPressUnbindsWithThePin() throws Exception {
        // A wrong PIN leaves the order unpaid. Afterwards, a long press on a select-screen row
        // unbinds that card once the correct PIN is typed.
        CardFlow flow = new CardFlow(true);
        bind(flow, "6225881234567890", "0308", "招商银行", "1");
        bind(flow, "6222021234567890123", "0102", "工商银行", "0");
        ActivitySecondPaySelect select = Robolectric.buildActivity(ActivitySecondPaySelect.class).setup().get();
        await(() -> select.adapter != null);
        select.findViewById(R.id.immediately_experience).performClick();
        idle(100);

        // The intent is built by hand. Index 0 is the credit card, since the first test shows
        // credit cards listed first, and index 1 is the debit card. "type" is only a title string
        // here.
        Intent open = new Intent(select, ActivitySecondPay.class).putExtra("type", "x")
                .putExtra("receive", select.bankCards.get(0)).putExtra("pay", select.bankCards.get(1));
        ActivitySecondPay pay = Robolectric.buildActivity(ActivitySecondPay.class, open).setup().get();
        ((EditText) pay.findViewById(R.id.pay_money)).setText("8");
        pay.findViewById(R.id.btn_pay).performClick();
        await(() -> pay.pePayPassword != null);
        // 999999 differs from the stored 112233, so the final pay step is refused while all four
        // requests are still counted.
        CardFlow.type(pay, pay.pePayPassword, "999999");
        await(() -> flow.gateway.hits("mobile/generic/pay") == 4); // order, channel, prepare, pay: "HQ"
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.chinaums.qmf3g.view.dialog.BasicDialog);
        // State "0": the order exists but was not paid.
        assertEquals("0", PayCenterActions.of(flow.gateway.getStore()).order(pay.phoneText).getString("state"));

        // The row ending 7890 holds 6225881234567890, and that is the card removed below; the card
        // that stays is 6222021234567890123.
        View debit = row(select.payList, "7890"); // the first row, long pressed
        debit.findViewById(R.id.clickLayout).performLongClick();
        // The long press leads to the keyboard screen. Typing the correct PIN there sends the
        // unbind, and the wait below confirms that the store's array shrank to one.
        CardFlow.typeOnKeyboard(awaitNext(select), "112233");
        await(() -> flow.user.getJSONArray("cards").size() == 1);
        assertEquals("6222021234567890123", flow.user.getJSONArray("cards").getJSONObject(0).getString("bankCardNo"));
    }
}
