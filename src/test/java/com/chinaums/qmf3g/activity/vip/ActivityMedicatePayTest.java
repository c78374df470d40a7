/*
 * Walks the medical-insurance payment flow twice. The first time the user has no cards: a history
 * tap raises a dialog, and its affirm button starts ActivityAddCard with card type 02. The second
 * time a card is added to the user's record: the screen lists that card and routes to the cost
 * lists and to online settlement. Settlement is followed through one bizrelay request, after which
 * the card object holds a billToken. It then goes into the open SDK's DynamicBizActivity, whose
 * web view must load the biz pack's index page with the bill address in a params query value. Hit
 * counters are read before each step, so only that step's requests are counted.
 */
package com.chinaums.qmf3g.activity.vip;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.qmf3g.activity.functions.ActivityAddCard;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.net.open.ui.DynamicBizActivity;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * Medical insurance payment: without a medicare card the add-card dialog; with one, the cost lists
 * and online settlement, whose bill page opens in the open SDK's biz pack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityMedicatePayTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void needsAMedicareCardThenListsAndSettlement() throws Exception {
        // The open SDK is prepared before anything else because the last part of this test opens
        // its biz activity.
        OpenSdkTestSupport.hosts();
        OpenSdkTestSupport.startAndPrepare();
        GatewayStubServer gateway = AccountsTestSupport.gateway();
        AccountsTestSupport.user.put("certNo", "350203199001011234");
        AccountsTestSupport.login();
        // The count is taken before the screen is built, so the wait below can tell this screen's
        // request apart from earlier ones such as those made during login.
        int sent = gateway.hits("mobile/generic/va");

        ActivityMedicatePay none = Robolectric.buildActivity(ActivityMedicatePay.class).setup().get();
        idleUntil(() -> gateway.hits("mobile/generic/va") > sent && none.findViewById(R.id.progress_bar) == null); // answered: loading view gone
        none.findViewById(R.id.tv_history_door).performClick();
        AccountsTestSupport.clickDialogButton(none.getString(R.string.affirm));
        Intent add = shadowOf(none).getNextStartedActivity();
        assertEquals(ActivityAddCard.class.getName(), add.getComponent().getClassName());
        // Card type 02 is what this screen asks the add-card screen for; the social security
        // screen asks for 01.
        assertEquals("02", add.getStringExtra("cardType"));

        JSONObject card = new JSONObject();
        card.put("bankCode", "9903");
        card.put("bankCardNo", "9903000011112222");
        // The new card is added to the existing cards list in place, and a new activity is built
        // afterwards, so this fresh screen sees exactly one card.
        AccountsTestSupport.user.getJSONArray("cards").add(card);
        ActivityMedicatePay pay = Robolectric.buildActivity(ActivityMedicatePay.class).setup().get();
        idleUntil(() -> pay.bindCards.size() == 1);
        // Drugstore history goes to the conditions screen with billType 0 and the certificate
        // number as cardNo, while online settlement gets the bank card number.
        pay.findViewById(R.id.tv_history_drugstore).performClick();
        Intent list = shadowOf(pay).getNextStartedActivity();
        assertEquals(ActivityHistoryDeal.class.getName(), list.getComponent().getClassName());
        assertEquals("0", list.getStringExtra("billType"));
        assertEquals("350203199001011234", list.getStringExtra("cardNo"));
        pay.findViewById(R.id.ll_online_account).performClick();
        Intent online = shadowOf(pay).getNextStartedActivity();
        assertEquals("9903000011112222", online.getStringExtra("cardNo"));

        int relayed = gateway.hits("mobile/generic/bizrelay");
        // relayed is read before the settlement screen is built, so the assertion below counts
        // only the settlement's own requests.
        ActivityOnLineAccount settle = Robolectric.buildActivity(ActivityOnLineAccount.class, online).setup().get();
        settle.findViewById(R.id.layout_hospital).performClick();
        // The card object gains a billToken once settlement has been answered. The extra 300 ms
        // lets any further request land before the count is checked, so relayed + 1 proves that
        // exactly one relay was made.
        idleUntil(() -> card.containsKey("billToken"));
        idle(300);
        assertEquals(relayed + 1, gateway.hits("mobile/generic/bizrelay"));

        // the bill page opens in the biz pack, with the bill's address in its params
        OpenSdkTestSupport.idleUntil(() -> shadowOf(settle).peekNextStartedActivity() != null);
        // The wait above used peekNextStartedActivity, which leaves the intent queued, so it can
        // still be taken here.
        Intent bill = shadowOf(settle).getNextStartedActivity();
        assertEquals(DynamicBizActivity.class.getName(), bill.getComponent().getClassName());
        DynamicBizActivity biz = Robolectric.buildActivity(DynamicBizActivity.class, bill).setup().get();
        // The WebView sits somewhere under layout_icon_root, so it is found with a tree search
        // rather than by id.
        ShadowWebView page = shadowOf(findWebView(biz.findViewById(R.id.layout_icon_root)));
        OpenSdkTestSupport.idleUntil(() -> page.getLastLoadedUrl() != null);
        Uri url = Uri.parse(page.getLastLoadedUrl());
        // The loaded path is passed as the failure message, so a mismatch shows which path was
        // actually loaded.
        assertTrue(url.getPath(), url.getPath().endsWith("/packs/BIZ-NATIONAL-H5-YBKZF/1/index.html"));
        // params is a JSON string inside the query, and its url field must name the bill together
        // with the token the card received.
        assertEquals("http://127.0.0.1/adp-xmyb/bill?token=" + card.getString("billToken"),
                JSONObject.parseObject(url.getQueryParameter("params")).getString("url"));
    }

    /**
     * Returns the first WebView found in a depth-first walk in child order, or null if there is
     * none. The loop condition checks for ViewGroup before each cast, so a plain view ends the
     * loop at once.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
