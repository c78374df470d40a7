package com.chinaums.qmf3g.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.thirdbiz.quickpay.QuickPayLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Requests carry a RequestTag of the screen; the tags are cancelled when
 * the screen is destroyed, so no callback reaches a dead screen.
 */
public abstract class BasicActivity extends BasicTranslucentStatusActivity {

    /** Intent extra that tells a screen which of its modes to open in. */
    public static final String ACTIVITY_TRANSMIT_TYPE = "activity_transmit_type";

    /** Intent extra with data that a screen hands on to the next. */
    public static final String ACTIVITY_TRANSMIT_BUNDLE = "activity_transmit_bundle";

    /** The mode this screen was opened in: its ACTIVITY_TRANSMIT_TYPE extra, -1 without one. */
    public int ativity_type = -1;

    private final List<RequestTag> tags = new ArrayList<RequestTag>();

    /**
     * The open SDK page's callback for a pay or sign started from it. The pay center is another
     * screen than the one that set it, so it is kept for the app, and used once.
     */
    private static ApiCallback dynamicAPICallback;

    public void setDynamicAPICallback(ApiCallback callback) {
        dynamicAPICallback = callback;
    }

    /** Hands a pay result to the page that started the pay: {"errCode", "errInfo"} as "result". */
    public void callbackCenterPay(int resultCode, String errCode, String errInfo) {
        ApiCallback callback = dynamicAPICallback;
        dynamicAPICallback = null;
        if (callback != null) {
            JSONObject json = new JSONObject();
            json.put("errCode", errCode);
            json.put("errInfo", errInfo);
            Intent intent = new Intent();
            intent.putExtra("result", json.toJSONString());
            callback.onAPICallback(resultCode, intent);
        }
    }

    /** A third-party merchant's pay goes back to the quick-pay entry that took its order (its result broadcast). */
    public void callbackThirdBizPay(int resultCode, String errCode, String errInfo) {
        QuickPayLauncher.notifyResult(errCode, errInfo);
    }

    public void callbackAllPayCenter(int resultCode, String errCode, String errInfo,
                                     boolean isThirdPartyPay, boolean isThirdAppPay) {
        if (isThirdPartyPay) {
            callbackThirdBizPay(resultCode, errCode, errInfo);
        } else {
            callbackCenterPay(resultCode, errCode, errInfo);
        }
    }

    /** Hides the soft keyboard. */
    public void hiddenInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ativity_type = getIntent().getIntExtra(ACTIVITY_TRANSMIT_TYPE, -1);
    }

    /** A new tag for one request of this screen. */
    public RequestTag getTag() {
        RequestTag tag = new RequestTag();
        synchronized (tags) {
            tags.add(tag);
        }
        return tag;
    }

    /**
     * A new tag for one request, taken under the screen's lock: its loading dialog cancels it when
     * dismissed, so requests chained from a callback must not share it; onDestroy cancels them all.
     */
    public synchronized RequestTag getSynchronizedTag() {
        return getTag();
    }

    @Override
    protected void onDestroy() {
        synchronized (tags) {
            for (RequestTag tag : tags) {
                tag.cancel();
            }
            tags.clear();
        }
        super.onDestroy();
    }
}
