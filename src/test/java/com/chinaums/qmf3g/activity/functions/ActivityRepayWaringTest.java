/*
 * Checks the repayment reminder screen reached from the second-pay card list. Two cards are bound
 * through ActivitySecondPayTest.bind, and tapping the credit card's row starts ActivityRepayWaring
 * for result with request code 3. The test sets bill day, due day and lead days through popup day
 * wheels, then checks the owed-amount rules, where too large or malformed amounts are refused
 * without a request. A valid amount saves everything to the card's stored data and returns the
 * updated card. Feeding that result back to the select screen replaces the card in its list.
 */
package com.chinaums.qmf3g.activity.functions;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.secondpay.util.spinnerwheel.AbstractWheel;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Tap a credit card in the transfer list: bill day, due day, lead days and amount still owed, saved and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityRepayWaringTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    /** Opens the day wheel behind this row, turns it to the index and confirms. */
    static void pick(ActivityRepayWaring screen, int row, int index) {
        screen.findViewById(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((AbstractWheel) popup.getContentView().findViewById(R.id.timeSelect)).setCurrentItem(index);
        popup.getContentView().findViewById(R.id.ok).performClick();
    }

    @Test
    public void reminderDaysAndAmountAreSavedAndTheCardHandedBack() throws Exception {
        CardFlow flow = new CardFlow(true);
        // bind returns the card's JSON as stored on the server side, so the test can seed it here
        // and read the saved values back from the same object.
        JSONObject credit = ActivitySecondPayTest.bind(flow, "6225881234567890", "0308", "招商银行", "1");
        credit.put("settleDate", "5");
        credit.put("dueDate", "25");
        credit.put("remindDay", "3");
        ActivitySecondPayTest.bind(flow, "6222021234567890123", "0102", "工商银行", "0");
        ActivitySecondPaySelect select = Robolectric.buildActivity(ActivitySecondPaySelect.class).setup().get();
        // The card list loads asynchronously, so the test waits until the adapter exists.
        await(() -> select.adapter != null);
        select.findViewById(R.id.immediately_experience).performClick();
        idle(100);
        // The credit card's row is found by its last four digits; the debit card ends in "0123",
        // so the match is unique.
        ActivitySecondPayTest.row(select.payList, "7890").findViewById(R.id.clickLayout).performClick();
        Intent open = shadowOf(select).getNextStartedActivity();
        // The screen is started for result with request code 3, which the select screen later uses
        // to replace the card.
        assertEquals(3, shadowOf(select).getNextStartedActivityForResult().requestCode);

        ActivityRepayWaring waring = Robolectric.buildActivity(ActivityRepayWaring.class, open).setup().get();
        // The bill day is shown from the seeded settleDate of "5".
        assertEquals("每月5日", ((TextView) waring.findViewById(R.id.billDay)).getText().toString());
        pick(waring, R.id.billDaySelect, 9);   // 10日
        pick(waring, R.id.repayDaySelect, 27); // 28日
        waring.findViewById(R.id.repaySwitch).performClick();
        assertEquals(View.VISIBLE, waring.findViewById(R.id.waringDataSelect).getVisibility());
        // Index 14 is the 15th entry, the last lead-day choice.
        pick(waring, R.id.waringDataSelect, 14); // 15 days ahead, the last of the lead days
        assertEquals("提前15日", ((TextView) waring.findViewById(R.id.waringData)).getText().toString());

        EditText owed = waring.findViewById(R.id.edtNotRepay);
        // Counts the generic gateway requests so far, to show later that the refused amounts sent
        // nothing.
        int asked = flow.gateway.hits("mobile/generic/info");
        owed.setText("50000.01");
        waring.findViewById(R.id.btnConfirm).performClick();
        // 50000.01 is over the limit, and the toast appends the limit, printed as "50000.0".
        assertEquals(waring.getString(R.string.repay_waring_input_money_prompt) + "50000.0", ShadowToast.getTextOfLatestToast());
        owed.setText("."); // a lone dot stays as typed (".5" would be formatted to "5")
        waring.findViewById(R.id.btnConfirm).performClick();
        assertEquals(waring.getString(R.string.repay_waring_input_money_wrong_prompt), ShadowToast.getTextOfLatestToast());
        // Neither refusal made a gateway request.
        assertEquals(asked, flow.gateway.hits("mobile/generic/info")); // nothing sent
        owed.setText("1200.50");
        waring.findViewById(R.id.btnConfirm).performClick();
        await(waring::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(waring).getResultCode());
        BindBankCard back = (BindBankCard) shadowOf(waring).getResultIntent().getSerializableExtra("cardInfo");
        assertEquals("28", back.dueDate);
        assertEquals("10", credit.getString("settleDate"));
        assertEquals("28", credit.getString("dueDate"));
        assertEquals("15", credit.getString("remindDay"));
        assertEquals("1", credit.getString("isDueDateNotice"));
        // The amount is sent in cents: 1200.50 × 100 = 120050.
        assertEquals("120050", credit.getString("invoiceAmount"));
        shadowOf(select).receiveResult(open, Activity.RESULT_OK, shadowOf(waring).getResultIntent());
        // The credit card was bound first, so it is at index 0, and the returned card replaces it
        // there.
        assertEquals("28", select.bankCards.get(0).dueDate); // replaced in place (request 3)
    }
}
