package com.chinaums.qmf3g.activity.my;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.model.MyBankCardItemBean;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import com.chinaums.qmf3g.view.dialog.BasicDialog;

/** My cards > bank cards: the bound list, "+", and unbinding a card with the pay PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityBankCardTest {

    /**
     * Each test logs a fresh user in through AccountsTestSupport.gateway, so the session's static
     * users are cleared afterwards and the next test class starts logged out.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    static JSONObject card(String bankCode, String bankName, String cardNo, String boundSource) {
        JSONObject card = new JSONObject();
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("bankCardNo", cardNo);
        card.put("debitCreditFlag", "0");
        card.put("boundSource", boundSource);
        return card;
    }

    @Test
    public void boundCardsAreListedAndOneIsUnboundWithThePayPin() throws Exception {
        AccountsTestSupport.gateway();
        // Three cards go into the store before any screen asks for them: two bank cards with
        // different boundSource values and the 9903 card named 医保卡.
        AccountsTestSupport.user.getJSONArray("cards").add(card("0102", "工商银行储蓄卡", "6222020000001111", "0"));
        AccountsTestSupport.user.getJSONArray("cards").add(card("0105", "建设银行储蓄卡", "6217000000002222", "1"));
        AccountsTestSupport.user.getJSONArray("cards").add(card("9903", "医保卡", "9903000000003333", "0"));

        ActivityMyCard myCard = Robolectric.buildActivity(ActivityMyCard.class).setup().get();
        ListView kinds = (ListView) myCard.findViewById(R.id.lv_my_card);
        // Row 0 of My cards opens the bank-card list; Robolectric starts nothing by itself, so its
        // intent is taken from the shadow and built here.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        ActivityController<ActivityBankCard> controller = Robolectric
                .buildActivity(ActivityBankCard.class, shadowOf(myCard).getNextStartedActivity()).setup();
        ActivityBankCard list = controller.get();
        ListView cards = (ListView) list.findViewById(R.id.lv_cards);
        // The list loads from the gateway on another thread, so the test waits for two rows. Of
        // the three stored cards only the two bank cards are listed, with the boundSource "1" card
        // at the top.
        idleUntil(() -> cards.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals("6217000000002222", ((MyBankCardItemBean) cards.getAdapter().getItem(0)).getCardNumber()); // va first

        // Row 1 is therefore the 6222… card, the one unbound below.
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        ActivityBankCardDetail detail = Robolectric.buildActivity(ActivityBankCardDetail.class, open).setup().get();
        detail.findViewById(R.id.ll_card_use).performClick();
        // Idling lets the tap start the PIN keyboard screen, which typeOnKeyboard then takes as
        // the detail's next started activity.
        idle(100);
        AccountsTestSupport.typeOnKeyboard(detail, "112234"); // a wrong PIN: the gateway refuses, the card stays
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BasicDialog); // the refusal shown
        assertTrue(!detail.isFinishing());
        // The store still holds all three cards, so the refused PIN removed nothing.
        assertEquals(3, AccountsTestSupport.user.getJSONArray("cards").size());

        detail.findViewById(R.id.ll_card_use).performClick();
        idle(100);
        AccountsTestSupport.typeOnKeyboard(detail, "112233");
        // Six digits close the keyboard by themselves. The correct PIN 112233, set by the support
        // class, lets the gateway drop the card and the detail finish.
        idleUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertEquals(2, AccountsTestSupport.user.getJSONArray("cards").size());
        // The two screens were built separately, so the detail's result intent is handed to the
        // list by hand. The list then shows one row, the remaining 6217… card.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        idle(0);
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("6217000000002222", ((MyBankCardItemBean) cards.getAdapter().getItem(0)).getCardNumber());

        // "+": a verified user adds a card, an unverified one is asked to certify first
        AccountsTestSupport.user.put("identityValidStat", "1");
        // login() runs again after each change of identityValidStat so the session picks up the
        // new value before the menu is tapped.
        AccountsTestSupport.login();
        AccountsTestSupport.titleBar(list).getIv_menu().performClick();
        assertEquals(ActivityAddBankCard.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        AccountsTestSupport.user.put("identityValidStat", "0");
        AccountsTestSupport.login();
        AccountsTestSupport.titleBar(list).getIv_menu().performClick();
        idle(0);
        // For the unverified user the menu shows a dialog, and its OK button leads to real-name
        // certification instead of the add-card screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(ActivityRealNameCertification.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardOfABankWithAShortNameOpensTheUnbindPinDialog() throws Exception {
        // Same path with one card whose bank name is only two characters; the test checks that
        // tapping the card-use row still shows a dialog.
        AccountsTestSupport.gateway();
        AccountsTestSupport.user.getJSONArray("cards").add(card("0102", "工行", "6222020000001111", "0"));
        ActivityMyCard myCard = Robolectric.buildActivity(ActivityMyCard.class).setup().get();
        ListView kinds = (ListView) myCard.findViewById(R.id.lv_my_card);
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        ActivityBankCard list = Robolectric.buildActivity(ActivityBankCard.class, shadowOf(myCard).getNextStartedActivity()).setup().get();
        ListView cards = (ListView) list.findViewById(R.id.lv_cards);
        idleUntil(() -> cards.getAdapter().getCount() == 1);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        ActivityBankCardDetail detail = Robolectric.buildActivity(ActivityBankCardDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.ll_card_use).performClick();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "工行 尾号 1111"
    }
}
