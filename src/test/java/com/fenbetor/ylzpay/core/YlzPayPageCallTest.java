/*
 * Sends one page bridge call through a minimal AbsBizWebView and checks both the pay data it
 * leaves behind and the answer sent back to the page. The request carries info (action and
 * callback name) and data, whose payInfo is itself a JSON string, and goes to the page's Bridge as
 * one JSON text. The main looper is then idled so posted work runs before the checks. The test
 * reads the static PayManager.payBean and the single recorded callJs answer, then compares that
 * answer's errInfo with the message a directly built LoadingDialog throws.
 */
package com.fenbetor.ylzpay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.view.AbsBizWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's ylzPay call (type 3103): the open SDK's processor hands payInfo to the app's delegate,
 * PayManager parses it and starts the pay with its loading dialog. That dialog is the wallet SDK's
 * LoadingDialog, whose colours are hidden literals (Color.parseColor("")): the call stops there and
 * the page gets the processor's error answer.
 */
@RunWith(RobolectricTestRunner.class)
public class YlzPayPageCallTest {

    /**
     * Web view that records each answer meant for the page instead of running script; the empty
     * setupClients and loadUrl keep it from configuring clients or loading anything.
     */
    static class PageView extends AbsBizWebView {
        final List<String> answers = new ArrayList<String>();

        PageView(Activity activity) {
            // The main-looper Handler means work the view posts runs when the test idles that
            // looper.
            super(activity, new Handler(Looper.getMainLooper()), null, null);
        }

        @Override
        protected void setupClients() {
        }

        @Override
        public void loadUrl(com.chinaums.opensdk.download.process.UpdateListener listener) {
        }

        @Override
        protected void callJs(String function, String json) {
            // Kept as function:json so the test can check the callback name and parse the JSON
            // that follows it.
            answers.add(function + ":" + json);
        }
    }

    @Test
    public void payInfoIsParsedThenTheLoadingDialogStopsThePay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageView page = new PageView(activity);
        activity.setContentView(page);

        JSONObject request = new JSONObject();
        JSONObject info = new JSONObject();
        info.put("action", "ylzPay");
        info.put("callback", "onPay");
        request.put("info", info);
        JSONObject data = new JSONObject();
        // payInfo is a JSON string nested in data; its channel is what PayManager.payBean must
        // report afterwards.
        data.put("payInfo", "{\"channel\":\"XX_PAY\",\"chargeNo\":\"C1001\"}");
        request.put("data", data);
        // Bridge is an inner class, so it is created on this page instance.
        page.new Bridge().call(request.toJSONString());
        // Runs work posted to the main looper so the answer has reached callJs before the
        // assertions.
        ShadowLooper.idleMainLooper();

        assertEquals("XX_PAY", PayManager.payBean.getChannel());
        // Exactly one answer is expected: the error reply, with nothing else reaching callJs.
        assertEquals(1, page.answers.size());
        String answer = page.answers.get(0);
        assertTrue(answer.startsWith("onPay:"));
        JSONObject response = JSON.parseObject(answer.substring("onPay:".length()));
        assertEquals("0001", response.getString("errCode"));
        assertEquals("error", response.getString("callResultStatus"));
        // Builds a LoadingDialog directly to capture its exception message; the page's errInfo
        // must equal it, which ties the error answer to that dialog. If nothing is thrown, stop
        // stays null and errInfo must be null too.
        String stop = null;
        try {
            new com.fenbetor.ylzpayment.sdk.view.payment.LoadingDialog(activity);
        } catch (RuntimeException e) {
            stop = e.getMessage();
        }
        assertEquals(stop, response.getString("errInfo"));
    }
}
