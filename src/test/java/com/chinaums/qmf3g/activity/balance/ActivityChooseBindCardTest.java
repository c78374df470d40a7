/*
 * Lists the user's bound cards for withdrawal and returns the one tapped. Cards are pushed
 * straight into the stub gateway's user record, and the screen then loads them. Only two of the
 * four cards appear, the menu opens add-card, and tapping a row returns its bank code, number,
 * name and debit flag. Emptying the record gives an empty list.
 */
package com.chinaums.qmf3g.activity.balance;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Withdrawal: choose one of the bound debit cards, returned to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityChooseBindCardTest {

    /**
     * Logs out after each test, so the gateway user and session do not carry over.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    /**
     * Appends a card record to the gateway user's `cards`; the screen reads the list at build
     * time, so this must run first.
     */
    private static void bind(String bankCode, String bankName, String cardNo, String debitCreditFlag) {
        JSONObject card = new JSONObject();
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("bankCardNo", cardNo);
        card.put("debitCreditFlag", debitCreditFlag);
        card.put("useType", "1");
        AccountsTestSupport.user.getJSONArray("cards").add(card);
    }

    @Test
    public void debitCardsAreListedAndTheChosenOneIsReturned() throws Exception {
        AccountsTestSupport.gateway();
        // Four cards are bound, but only the ICBC and CCB debit cards are listed. The credit card
        // (flag "1") and the 9903 card are left out, though the 9903 card is flagged "0".
        bind("0308", "招商银行", "6225880000004444", "1"); // credit card: no withdrawal
        bind("0102", "工商银行", "6222020000001111", "0");
        bind("9903", "医保卡", "9903000000003333", "0");
        bind("0105", "建设银行", "6217000000002222", "0");

        ActivityChooseBindCard screen = Robolectric.buildActivity(ActivityChooseBindCard.class).setup().get();
        ListView cards = (ListView) screen.findViewById(R.id.ci_card_list);
        idleUntil(() -> cards.getAdapter().getCount() == 2);
        assertEquals(2, cards.getAdapter().getCount());
        // The row text joins the bank name, the last four digits of the card number and the card
        // kind.
        assertEquals("建设银行  尾号2222  借记卡", ((TextView) cards.getChildAt(1).findViewById(R.id.ci_card_bank)).getText().toString());

        AccountsTestSupport.titleBar(screen).getIv_menu().performClick();
        assertEquals(ActivityAddBankCard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is the CCB card, so its four fields come back in the result.
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent chosen = shadowOf(screen).getResultIntent();
        assertEquals("0105", chosen.getStringExtra("bankCode"));
        assertEquals("6217000000002222", chosen.getStringExtra("bankCardNo"));
        assertEquals("建设银行", chosen.getStringExtra("bankName"));
        assertEquals("0", chosen.getStringExtra("debitCreditFlag"));

        // every card removed: the next screen lists none
        AccountsTestSupport.user.getJSONArray("cards").clear();
        // A new screen instance is built, because the first one has already finished.
        ListView none = (ListView) Robolectric.buildActivity(ActivityChooseBindCard.class).setup().get().findViewById(R.id.ci_card_list);
        idleUntil(() -> none.getAdapter().getCount() == 0);
        assertEquals(0, none.getAdapter().getCount());
    }
}
