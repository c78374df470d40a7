/*
 * Plays a merchant app: each order Bundle goes to PayCenterService with a Messenger whose handler
 * collects the reply Bundles, and the service launches PayCenterServiceActivity. That screen
 * either finishes at once with an error code or opens ActivityNewPaycenter. Incomplete orders are
 * rejected before any order request reaches the gateway. A back press replies with a cancel and
 * leaves the balance untouched, while confirming and typing the password replies with success and
 * takes the amount off the balance. CardFlow supplies the stub user, the waits and the idling.
 */
package com.chinaums.thirdbiz.quickpay.service;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.awaitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.CardFlow;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** A merchant app sends its order to the pay service; checked, cancelled or paid, it hears the result on its messenger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PayCenterServiceActivityTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    /**
     * Created on the first send and reused afterwards, so every order reaches the same service
     * instance through further startCommand calls.
     */
    private ServiceController<PayCenterService> service;
    /**
     * In this test each order yields one reply on the main looper, so after the fifth order the
     * list holds five.
     */
    private final List<Bundle> replies = new ArrayList<Bundle>();
    private final Messenger merchant = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(msg.getData());
        }
    });

    @Test
    public void merchantAppHearsMissingFieldsCancelAndPaid() throws Exception {
        CardFlow flow = new CardFlow(true);
        flow.user.put("balance", 10000L);
        Bundle order = new Bundle();
        // Fields are added one at a time, and the code moves from 1003 to 1004 to 1005 as each is
        // supplied.
        assertEquals("1003", resultOf(order));
        order.putString("merchantId", "20001");
        assertEquals("1004", resultOf(order));
        order.putString("merchantUserId", "shop-user-1");
        assertEquals("1005", resultOf(order));
        // None of the rejected orders reached the order endpoint.
        assertEquals(0, flow.gateway.hits("mobile/generic/order"));

        // With a sign and an amount of 100 the order goes on to checkout; a paid run takes 100 off
        // the balance of 10000, leaving 9900.
        order.putString("sign", "c2lnbg==");
        order.putString("amount", "100");
        PayCenterServiceActivity entry = send(order);
        ActivityNewPaycenter pay = checkout(entry);
        // Backing out must close both the pay screen and the entry screen and reply 1000 with the
        // cancel text, and must not change the balance.
        pay.onBackPressed();
        CardFlow.idle(100);
        assertTrue(pay.isFinishing());
        assertEquals("1000", lastReply().getString("errCode"));
        assertEquals("用户取消", lastReply().getString("errInfo"));
        assertTrue(entry.isFinishing());
        assertEquals(10000L, flow.user.getLongValue("balance"));

        ActivityNewPaycenter paid = checkout(send(order));
        paid.findViewById(R.id.btn_confirm).performClick();
        // The password is typed on the keyboard screen that the confirm button opens.
        CardFlow.typeOnKeyboard(awaitNext(paid), "112233");
        // Five replies: three rejected orders, one cancel and one payment.
        await(() -> replies.size() == 5);
        assertEquals("0000", lastReply().getString("errCode"));
        assertEquals(9900L, flow.user.getLongValue("balance"));
    }

    /** The merchant app starts the exported service with its order and its messenger; the pay screen the service opens. */
    private PayCenterServiceActivity send(Bundle order) {
        Intent intent = new Intent().putExtra(PayCenterService.TAG_ORDER_BUNDLE, order)
                .putExtra(PayCenterService.TAG_MESSENGER, merchant);
        if (service == null) {
            service = Robolectric.buildService(PayCenterService.class, intent).create();
        }
        // The start id follows the reply count, so each command gets a new id.
        service.withIntent(intent).startCommand(0, replies.size() + 1);
        // The service's launch is read from the application and then built as a running activity
        // from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PayCenterServiceActivity.class, started).setup().get();
    }

    private String resultOf(Bundle order) {
        // A rejected order finishes the entry screen at once, and its reply is the newest one.
        assertTrue(send(order).isFinishing());
        return lastReply().getString("errCode");
    }

    /**
     * Waits until the default pay mode shows the account balance, so the test only clicks once the
     * screen has filled it in.
     */
    private static ActivityNewPaycenter checkout(PayCenterServiceActivity entry) throws InterruptedException {
        ActivityNewPaycenter pay = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        TextView mode = pay.findViewById(R.id.tv_default_paymode);
        await(() -> pay.getString(R.string.paycenter_account_balance).equals(mode.getText().toString()));
        return pay;
    }

    /**
     * Idles first so that a reply the service posted has reached the handler; an empty list would
     * throw here.
     */
    private Bundle lastReply() {
        CardFlow.idle(0);
        return replies.get(replies.size() - 1);
    }
}
