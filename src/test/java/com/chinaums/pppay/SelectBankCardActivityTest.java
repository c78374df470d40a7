/*
 * Walks through the pay-method list that opens after SMS verification, using a stub server that
 * holds one debit card with a discount, one credit card and a balance. The test checks how the
 * list shows these entries, then taps the balance row and long-presses a card to remove it. `next`
 * picks up the screen that verification opened, and the server's hit counters gate each step, so
 * the order of steps matters.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.qmf3g.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J12: choosing how to pay after verification: the balance (short of the order), cards with their discounts, removing a card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SelectBankCardActivityTest {

    @Test
    public void balanceShortOfTheOrderDiscountsAndCardRemoval() throws Exception {
        PppayStubServer server = server();
        JSONObject debit = server.getStore().addCard(MOBILE, DEBIT);
        // Amounts in the store are whole hundredths: `discountAmt` "200" is shown as 2.00 on the
        // debit row, and the balance "1000" reads as 10.00.
        debit.put("discountAmt", "200");
        server.getStore().addCard(MOBILE, CREDIT);
        server.getStore().addBalance(MOBILE, "1000");
        verifyBySms(welcome("1", "2"), server);
        SelectBankCardActivity select = next(SelectBankCardActivity.class);
        // The discount text only exists after the sales-info request is answered, so the test
        // waits for that hit before reading rows.
        idleUntil(() -> server.hits("getSalesInfoForQuickPay") == 1);
        settle();
        ListView list = select.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        // There are three rows: the debit card at 0, the credit card at 1 and the balance at 2,
        // whose "balance usable" layout is checked below.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("优惠2.00元", ((TextView) list.getChildAt(0).findViewById(R.id.bindCard_coupon_tv)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.bindCard_balance_able_lay).getVisibility());

        // the balance (10.00) is short of the order (12.50)
        shadowOf(list).performItemClick(2);
        // The balance row refuses with the "unable" prompt, not a payment, because 10.00 is less
        // than the order amount.
        assertEquals(select.getString(R.string.ppplugin_accountpay_prompt_unable), lastMessage());
        latest().dismiss();

        // The listener is called directly with position 1 and id 1, which targets the credit card
        // row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertEquals(select.getString(R.string.ppplugin_remove_bindcard_prompt), lastMessage());
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server.hits("removeBindCard") == 1);
        assertEquals(select.getString(R.string.ppplugin_remove_bindcard_ok), lastMessage());
        assertEquals(2, list.getAdapter().getCount());
        // The removal reaches both the list (3 rows to 2) and the server's store (2 cards to 1).
        assertEquals(1, server.getStore().findUser(MOBILE).getJSONArray("cards").size());
    }
}
