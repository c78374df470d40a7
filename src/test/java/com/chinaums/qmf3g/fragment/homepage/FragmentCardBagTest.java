/*
 * Robolectric tests of the card-bag tab, tab 1 of ActivityMain. The first test adds two cards to
 * the logged-in user before the tab opens and checks that each row opens its detail screen. The
 * second test goes through the add-card flow step by step: logged out it asks for login, then it
 * covers the empty bag, a failed load and its reload, the real-name prompt, two card-type picks,
 * and the pressed colour of a type label. Each step depends on the login state left by the step
 * before it.
 */
package com.chinaums.qmf3g.fragment.homepage;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.functions.ActivityAddCard;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.activity.my.ActivityBankCardDetail;
import com.chinaums.qmf3g.activity.my.ActivityMedicareCard;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.chinaums.qmf3g.model.MyBankCardItemBean;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Card bag tab: the user's bound cards from the gateway, their detail screens, and the add-card gates. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCardBagTest {

    /**
     * Null unless the test started the stub.
     */
    private GatewayStubServer gateway;

    /**
     * After each test, stops the stub if started and calls HomeTestSupport.reset.
     */
    @After
    public void stop() {
        if (gateway != null) {
            gateway.stop();
        }
        HomeTestSupport.reset();
    }

    @Test
    public void boundCardsAreListedAndOpenTheirDetailScreenByCode() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONObject user = HomeTestSupport.login(gateway, true);
        // Cards are pushed into the user's "cards" array before the tab is built; the assertions
        // below show bank code "9903" opens the medicare screen and "0102" opens the bank card
        // detail.
        user.getJSONArray("cards").add(card("9903", "医保卡", "350200001"));
        user.getJSONArray("cards").add(card("0102", "工商银行", "6222021234567890"));

        ActivityMain main = HomeTestSupport.main(1);
        ListView cards = (ListView) main.findViewById(R.id.lv_cards);
        // Waits until both rows are loaded; idle(0) then lets the panels switch before their
        // visibility is checked.
        idleUntil(() -> cards.getCount() == 2);
        idle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_card_have).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_card_kong).getVisibility());

        // The clicked view is built fresh from the adapter, with a null convertView, for that row.
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        Intent medicare = nextStarted(main);
        assertEquals(ActivityMedicareCard.class.getName(), medicare.getComponent().getClassName());
        // The medicare intent carries the card as a serializable MyBankCardItemBean under "card",
        // with the number that was stored.
        assertEquals("350200001", ((MyBankCardItemBean) medicare.getSerializableExtra("card")).getCardNumber());
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);
        assertEquals(ActivityBankCardDetail.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void failedLoadOffersReloadEmptyBagAndAddCardNeedsLoginAndRealName() throws Exception {
        gateway = HomeTestSupport.gateway();
        // logged out: adding a card asks for login first
        ActivityMain loggedOut = HomeTestSupport.main(1);
        // The loop body is empty: the condition alone pops every intent already started, so the
        // next nextStarted returns only what the add-card pick starts.
        while (nextStarted(loggedOut) != null) {
            // the tab itself already sent the user to login once
        }
        pickCardType(loggedOut, 0);
        // Logged out, picking a type shows the logged_off_tip toast and starts the login screen.
        assertEquals(loggedOut.getString(R.string.logged_off_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen.class.getName(),
                nextStarted(loggedOut).getComponent().getClassName());

        HomeTestSupport.login(gateway, false);
        // A new ActivityMain is built, so the tab loads again now that the user is logged in.
        ActivityMain main = HomeTestSupport.main(1);
        idleUntil(() -> main.findViewById(R.id.ll_card_have).getVisibility() == View.GONE); // answered: the layout shows all three panels until then
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_card_kong).getVisibility()); // no cards yet

        // a failed load offers to reload; reloading shows the (empty) bag again
        gateway.failNext("mobile/generic/va", 500, "500", "服务器错误");
        main.findViewById(R.id.btn_reload).performClick();
        idleUntil(() -> main.findViewById(R.id.ll_reload).getVisibility() == View.VISIBLE);
        // While the reload panel shows, the empty-bag panel is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_card_kong).getVisibility());
        main.findViewById(R.id.btn_reload).performClick();
        idleUntil(() -> main.findViewById(R.id.ll_card_kong).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_reload).getVisibility());

        // no real name yet: the prompt leads to certification
        pickCardType(main, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(0);
        assertEquals(ActivityRealNameCertification.class.getName(), nextStarted(main).getComponent().getClassName());

        // Logging in with a real name takes effect on the same activity, with no rebuild.
        HomeTestSupport.login(gateway, true);
        pickCardType(main, 0);
        Intent social = nextStarted(main);
        assertEquals(ActivityAddCard.class.getName(), social.getComponent().getClassName());
        // Type 0 opens ActivityAddCard with CARD_TYPE "01"; type 2 opens ActivityAddBankCard.
        assertEquals("01", social.getStringExtra(FragmentCardBag.CARD_TYPE));
        pickCardType(main, 2);
        assertEquals(ActivityAddBankCard.class.getName(), nextStarted(main).getComponent().getClassName());

        // a type pressed through the grid is white only while pressed
        idle(1100);
        main.findViewById(R.id.btn_add_card).performClick();
        idle(0);
        GridView types = (GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gv_add_card);
        TextView label = (TextView) types.getChildAt(0).findViewById(R.id.ItemText);
        int normal = label.getCurrentTextColor();
        long t = SystemClock.uptimeMillis();
        // A down at (10,10) falls on the first type; 200 ms later its label is white.
        types.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(200);
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        // The up comes 200 ms after the down; 500 ms later the label is back to the colour it had
        // before the press.
        types.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(500);
        assertEquals(normal, label.getCurrentTextColor());
    }

    /**
     * Opens the add-card dialog and item-clicks the type at position; the tests use position 0
     * (social card) and position 2 (bank card).
     */
    private static void pickCardType(ActivityMain main, int position) {
        idle(1100); // the button takes one tap a second
        main.findViewById(R.id.btn_add_card).performClick();
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView types = (GridView) dialog.findViewById(R.id.gv_add_card);
        types.performItemClick(null, position, position);
        idle(0);
    }

    /**
     * Builds one bound-card entry as the gateway returns it; every card made here has
     * debitCreditFlag "0".
     */
    private static JSONObject card(String bankCode, String bankName, String number) {
        JSONObject card = new JSONObject();
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("bankCardNo", number);
        card.put("debitCreditFlag", "0");
        return card;
    }
}
