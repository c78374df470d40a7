/*
 * Registers a PayCallback on the PayManager singleton, then creates WXPayEntryActivity with
 * intents built from WeChat response extras. Each creation must deliver one PayResult during
 * onCreate and finish the activity. Error code -2 gives code 6001 on the WeChat pay channel with
 * no success, and -1 gives 4000. Results accumulate in one list, so the second check reads index
 * 1.
 */
package com.chinaums.qmf3g.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenbetor.ylzpay.bean.PayResult;
import com.fenbetor.ylzpay.core.PayCallback;
import com.fenbetor.ylzpay.core.PayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's answer to a pay request arrives at the app's WXPayEntryActivity; the pay switcher's
 * handler turns it into a PayResult for its listeners and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void weChatAnswerReachesThePayListeners() {
        final List<PayResult> results = new ArrayList<PayResult>();
        PayManager.getInstance().setListener(new PayCallback() {
            @Override
            public void onPayResult(PayResult result) {
                results.add(result);
            }
        });

        // Only create() is run, so the listener must be called within onCreate.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, answer(-2)).create().get();
        assertEquals(1, results.size());
        assertEquals(6001, results.get(0).getCode());
        assertEquals("微信支付", results.get(0).getChannel());
        assertFalse(results.get(0).isSuccess());
        assertTrue(cancelled.isFinishing());

        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, answer(-1)).create().get();
        assertEquals(4000, results.get(1).getCode());
        assertTrue(failed.isFinishing());
    }

    /**
     * Fills the error code and prepay id under the key names of the WeChat SDK's pay response.
     */
    private static Intent answer(int errCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtra("_wxapi_baseresp_errcode", errCode);
        intent.putExtra("_wxapi_payresp_prepayid", "wx201612170000");
        return intent;
    }
}
