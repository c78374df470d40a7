/*
 * Tests the credit-card repayment started from the credit-card list. orderRepayment binds one
 * credit and one debit card, opens the list and then the repay screen, and enters 300 yuan after
 * the empty-amount toast. It picks the debit card and confirms, so the keyboard screen opens next.
 * A correct PIN must finish the screen and open ActivityPaySuccess with a paid order of 30000
 * cents. A wrong PIN must leave the screen open after all four pay requests. Two further tests
 * cover the card detail screen (saving the reminder, deleting the card and the list reloading) and
 * a recycled list row dropping a due date its new card lacks.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.awaitNext;
import static com.chinaums.qmf3g.activity.functions.CardFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.CardFlow;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityPaySuccess;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.PayCenterActions;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Repay a listed credit card: amount, a debit card picked, order, pay password, channel, prepare, pay, success page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityCreditCardRepaymentsTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    /**
     * Like the bind in ActivitySecondPayTest, but every card gets dueDate "25", which the list row
     * shows, and nothing is returned.
     */
    static void bind(CardFlow flow, String no, String bankCode, String bankName, String flag) {
        JSONObject card = new JSONObject();
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("bankCardNo", no);
        card.put("cardPhone", "13900000000");
        card.put("debitCreditFlag", flag);
        card.put("dueDate", "25");
        flow.user.getJSONArray("cards").add(card);
    }

    /** List → the credit card → 300 yuan → the debit card picked → order; gives the screen with the keyboard opening. */
    static ActivityCreditCardRepayments orderRepayment(CardFlow flow) throws Exception {
        bind(flow, "6225881234567890", "0308", "招商银行", "1");
        bind(flow, "6222021234567890123", "0102", "工商银行", "0");
        ActivityCreditCardList list = Robolectric.buildActivity(ActivityCreditCardList.class).setup().get();
        ListView cards = list.findViewById(R.id.lv_cards);
        // Only the credit card is listed, so one row; the debit card is offered later in the
        // pay-mode chooser.
        await(() -> cards.getAdapter().getCount() == 1);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();

        ActivityCreditCardRepayments repay = Robolectric.buildActivity(ActivityCreditCardRepayments.class, open).setup().get();
        // payment is called directly with the amount field; with it empty, only the toast checked
        // next appears.
        repay.payment(repay.moneyInput);
        assertEquals(repay.getString(R.string.second_pay_money_empty_prompt), ShadowToast.getTextOfLatestToast());
        repay.moneyInput.setText("300");
        idle(2000); // the pay button takes taps again after 2 s
        repay.payment(repay.moneyInput);
        idle(10);
        // rl_payMode opens the paying-card chooser, whose list holds just the debit card.
        repay.findViewById(R.id.rl_payMode).performClick();
        idle(10);
        ListView debit = repay.findViewById(R.id.lv_card_list);
        await(() -> debit.getAdapter() != null && debit.getAdapter().getCount() == 1);
        idle(10);
        debit.performItemClick(debit.getChildAt(0), 0, 0);
        idle(10);
        // btn_confirm places the order. The keyboard screen it starts is taken by callers through
        // awaitNext.
        repay.findViewById(R.id.btn_confirm).performClick();
        return repay;
    }

    @Test
    public void creditCardIsRepaidFromADebitCard() throws Exception {
        CardFlow flow = new CardFlow(true);
        ActivityCreditCardRepayments repay = orderRepayment(flow);
        // 112233 is the pay password CardFlow stores for the user.
        CardFlow.typeOnKeyboard(awaitNext(repay), "112233");
        await(repay::isFinishing);

        Intent success = shadowOf(repay).getNextStartedActivity();
        assertEquals(ActivityPaySuccess.class.getName(), success.getComponent().getClassName());
        // The success page gets "300" in yuan, while the store holds 30000 cents.
        assertEquals("300", success.getStringExtra("amount"));
        // The orderId extra is the key of the stored order.
        JSONObject order = PayCenterActions.of(flow.gateway.getStore()).order(success.getStringExtra("orderId"));
        assertEquals("1", order.getString("state"));
        assertEquals("6222021234567890123", order.getString("pAccount"));
        assertEquals(30000L, order.getLongValue("amount"));
    }

    /** Card details from the repay screen: the reminder is saved; delete unbinds the card and the list, told by event, reloads without it. */
    @Test
    public void reminderIsSavedAndDeletedCardLeavesTheList() throws Exception {
        CardFlow flow = new CardFlow(true);
        bind(flow, "6225881234567890", "0308", "招商银行", "1");
        ActivityCreditCardList list = Robolectric.buildActivity(ActivityCreditCardList.class).setup().get();
        ListView cards = list.findViewById(R.id.lv_cards);
        await(() -> cards.getAdapter().getCount() == 1);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        ActivityCreditCardRepayments repay = Robolectric.buildActivity(ActivityCreditCardRepayments.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // jumpDetail with a null View starts ActivityCreditInfo, built next from the started
        // intent.
        repay.jumpDetail(null);
        ActivityCreditInfo info = Robolectric.buildActivity(ActivityCreditInfo.class,
                shadowOf(repay).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.switch_remind).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // Each date dialog is accepted with its preset value. The reminder is saved after the
        // second one, which the wait on isDueDateNotice covers.
        info.findViewById(R.id.tv_repayment_date).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        info.findViewById(R.id.layout_waring_date).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject card = flow.user.getJSONArray("cards").getJSONObject(0);
        await(() -> "1".equals(card.getString("isDueDateNotice")));
        // The stored dueDate and remindDay must equal the values the detail screen holds.
        assertEquals(info.dueDate, card.getString("dueDate"));
        assertEquals(info.remindDay, card.getString("remindDay"));
        // delete unbinds the card and finishes the detail screen; the store's array is then empty.
        info.delete(null);
        await(info::isFinishing);
        assertEquals(0, flow.user.getJSONArray("cards").size());
        // The list reloads when told of the deletion, so the adapter empties and the info request
        // count grows past the earlier loads.
        await(() -> cards.getAdapter().getCount() == 0 && flow.gateway.hits("mobile/generic/info") >= 3); // reloaded
    }

    /** A listed card without a due date, bound to a row that showed one, shows no due date. */
    @Test
    public void cardWithoutDueDateDropsTheRecycledRowsDueDate() throws Exception {
        CardFlow flow = new CardFlow(true);
        bind(flow, "6225881234567890", "0308", "招商银行", "1");
        bind(flow, "6225881234560000", "0102", "工商银行", "1");
        // Only the second card loses its dueDate, so the two rows differ in exactly that field.
        flow.user.getJSONArray("cards").getJSONObject(1).remove("dueDate");
        ActivityCreditCardList list = Robolectric.buildActivity(ActivityCreditCardList.class).setup().get();
        ListView cards = list.findViewById(R.id.lv_cards);
        await(() -> cards.getAdapter().getCount() == 2);
        // Builds a fresh row for position 0, whose card has dueDate 25.
        android.view.View row = cards.getAdapter().getView(0, null, cards);
        android.widget.TextView status = row.findViewById(R.id.tv_authentication_state);
        assertEquals("还款日 25", status.getText().toString());
        // Passing the same row as the recycled view for position 1 must reuse it and clear the
        // status to an empty string, since card 1 has no dueDate.
        assertSame(row, cards.getAdapter().getView(1, row, cards));
        assertEquals("", status.getText().toString());
    }

    @Test
    public void wrongPayPasswordOffersReentryOrForgot() throws Exception {
        CardFlow flow = new CardFlow(true);
        ActivityCreditCardRepayments repay = orderRepayment(flow);
        // 000000 is not the stored pay password, so the pay step is refused.
        CardFlow.typeOnKeyboard(awaitNext(repay), "000000");
        await(() -> flow.gateway.hits("mobile/generic/pay") == 4); // order, channel, prepare, pay: "HQ"
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.chinaums.qmf3g.view.dialog.BasicDialog);
        // The screen stays open, so the password can be entered again.
        assertEquals(false, repay.isFinishing());
    }
}
