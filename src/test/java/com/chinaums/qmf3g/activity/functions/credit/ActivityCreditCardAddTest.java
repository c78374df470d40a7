/*
 * Covers adding an own credit card from the credit-card list. The first test starts from a list
 * that must leave out a bound debit card, and opens the add screen through the list's add(). There
 * it checks that 15 digits keep the button disabled and that 16 trigger the bank lookup. It then
 * turns the reminder on, accepts both date pickers and confirms the success dialog. It expects
 * RESULT_OK, a stored record with dueDate and isDueDateNotice, and a list of one card after the
 * result is fed back. The second test enters a number the gateway has not issued, dismisses the
 * error dialog and checks that a corrected number is looked up again.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.CardFlow;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.view.SwitchView;
import com.chinaums.qmf3g.view.dialog.WarmDialog;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Credit-card list: add an own credit card (checked at 16 digits), with a due-date reminder; the list then shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityCreditCardAddTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    @Test
    public void ownCreditCardIsCheckedAddedWithReminderAndListed() throws Exception {
        CardFlow flow = new CardFlow(true);
        // issue registers 6225881234567890 with the gateway under bank 0308 and flag "1", so the
        // add screen's lookup recognises it.
        flow.cards.issue("6225881234567890", "0308", "1", "张三", "350203199001011234", "13900000003", null, "123", "2812");
        JSONObject debit = new JSONObject();
        debit.put("bankCode", "0102");
        debit.put("bankName", "工商银行");
        debit.put("bankCardNo", "6222021234567890123");
        debit.put("debitCreditFlag", "0");
        // The debit card is bound straight in the store, at index 0 of the array.
        flow.user.getJSONArray("cards").add(debit);

        ActivityCreditCardList list = Robolectric.buildActivity(ActivityCreditCardList.class).setup().get();
        ListView cards = list.findViewById(R.id.lv_cards);
        // Waits for the first info reply and for the progress view to be removed, which is when
        // the adapter is in place.
        await(() -> flow.gateway.hits("mobile/generic/info") == 1 && list.findViewById(R.id.progress_bar) == null); // answered: loading view gone
        assertEquals(0, cards.getAdapter().getCount()); // the debit card is not listed
        // add is a click handler called here with a null View. The started intent is kept so its
        // result can be fed back to the list at the end.
        list.add(null);
        Intent open = shadowOf(list).getNextStartedActivity();

        ActivityCreditCardAdd add = Robolectric.buildActivity(ActivityCreditCardAdd.class, open).setup().get();
        EditText number = add.findViewById(R.id.et_card_number);
        // At 15 digits the add button stays disabled; setting 16 digits below triggers the lookup,
        // which the bank name confirms.
        number.setText("622588123456789");
        assertFalse(add.addCardButton.isEnabled());
        number.setText("6225881234567890");
        await(() -> "招商银行".equals(add.bankNameView.getText().toString()));

        // A lone ACTION_UP at (1,1) is enough to turn SwitchView on, as the next assertion shows.
        add.findViewById(R.id.switch_remind).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(SwitchView.STATE_SWITCH_ON, add.remindSwitch.getState());
        add.findViewById(R.id.tv_date).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each picker is accepted with its preset value, and a short idle lets the choice reach
        // the screen.
        idle(10);
        add.findViewById(R.id.tv_waring_date).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The due date the picker left is captured so the stored record can be compared with it.
        String due = add.dueDate;

        add.findViewById(R.id.btn_addCard).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof WarmDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        // The confirm button is found by its tag inside the dialog's window.
        done.getWindow().getDecorView().findViewWithTag("btn_confirmed").performClick();
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Index 1, because the debit card bound above is at 0.
        JSONObject bound = flow.user.getJSONArray("cards").getJSONObject(1);
        // Awaited, because the reminder reaches the store through the gateway's threads.
        await(() -> due.equals(bound.getString("dueDate")));
        assertEquals("1", bound.getString("isDueDateNotice"));

        // Delivering RESULT_OK for the add intent makes the list reload, and it now shows the one
        // credit card.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        await(() -> cards.getAdapter().getCount() == 1);
    }

    @Test
    public void unknownNumberCorrectedIsCheckedAgain() throws Exception {
        CardFlow flow = new CardFlow(true);
        flow.cards.issue("6225881234567890", "0308", "1", "张三", "350203199001011234", "13900000003", null, "123", "2812");
        ActivityCreditCardAdd add = Robolectric.buildActivity(ActivityCreditCardAdd.class).setup().get();
        EditText number = add.findViewById(R.id.et_card_number);
        number.setText("6225880000000000"); // not issued: 9999
        // The wait covers both the dialog and its tagged confirm button, so the click below never
        // finds null.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("btn_confirmed") != null);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("btn_confirmed").performClick();
        // Replacing the rejected number with the issued one must start a new lookup; the bank name
        // appearing proves the earlier failure did not block it.
        number.setText("6225881234567890");
        await(() -> "招商银行".equals(add.bankNameView.getText().toString()));
    }
}
