package com.chinaums.thirdbiz.quickpay.service;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.awaitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.CardFlow;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An outside app's order: its checks answer by broadcast; a checkout left with back answers "user cancelled". */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PayCenterServiceActivityTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    @Test
    public void missingOrderFieldsAndCancelledCheckoutAreBroadcast() throws Exception {
        CardFlow flow = new CardFlow(true);
        flow.user.put("balance", 10000L);
        assertEquals("1013", resultOf(null));
        Bundle order = new Bundle();
        assertEquals("1003", resultOf(order));
        order.putString("merchantId", "20001");
        assertEquals("1004", resultOf(order));
        order.putString("merchantUserId", "shop-user-1");
        assertEquals("1005", resultOf(order));
        assertEquals(0, flow.gateway.hits("mobile/generic/order"));

        order.putString("sign", "c2lnbg==");
        order.putString("amount", "100");
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class,
                new Intent().putExtra("tag_order_bundle", order)).setup().get();
        ActivityNewPaycenter pay = Robolectric.buildActivity(ActivityNewPaycenter.class, awaitNext(entry)).setup().get();
        TextView mode = pay.findViewById(R.id.tv_default_paymode);
        await(() -> pay.getString(R.string.paycenter_account_balance).equals(mode.getText().toString()));
        pay.onBackPressed();
        CardFlow.idle(100);
        assertTrue(pay.isFinishing());
        assertEquals("1000", lastResult().getString("errCode"));
        assertEquals("用户取消", lastResult().getString("errInfo"));
        assertTrue(entry.isFinishing());
        assertEquals(10000L, flow.user.getLongValue("balance"));
    }

    private static String resultOf(Bundle order) {
        Intent intent = new Intent();
        if (order != null) {
            intent.putExtra("tag_order_bundle", order);
        }
        PayCenterServiceActivity entry = Robolectric.buildActivity(PayCenterServiceActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        return lastResult().getString("errCode");
    }

    private static Bundle lastResult() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("filter_pay_result", last.getAction());
        return last.getBundleExtra("tag_pay_result_bundle");
    }
}
