/*
 * Starts a third-party quick payment. pay stores the caller's callback in a static field and
 * validates the order bundle. A valid order is sent through RequestLauncher with an
 * OrderPayCallback, which later reports back. Results reach the callback through notifyResult,
 * which delivers at most once and then drops it. The static slot holds one callback, so a second
 * pay call replaces the first one's callback.
 */
package com.chinaums.thirdbiz.quickpay;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ThirdBizPayOrderAction.ThirdBizPayOrderRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

public class QuickPayLauncher {

    private static PayCallback callback;

    private static void validateAndPay(BasicActivity activity, Bundle orderBundle) {
        if (orderBundle == null) {
            notifyResult("1013", "订单数据为空");
            return;
        }
        try {
            String billsMID = orderBundle.getString("merchantId");
            String merchantUserId = orderBundle.getString("merchantUserId");
            String merOrderId = orderBundle.getString("merOrderId");
            String amount = orderBundle.getString("amount");
            String notifyUrl = orderBundle.getString("notifyUrl");
            String sign = orderBundle.getString("sign");
            String agentMID = orderBundle.getString("agentMID");
            String signType = orderBundle.getString("signType");
            boolean isNeedShowPayCompleteView = orderBundle.getBoolean("isNeedShowPayCompleteView", false);
            // A missing merchant id, merchant user id or sign stops the request. These calls go
            // straight to callback and, unlike notifyResult, leave it stored. amount, merOrderId
            // and notifyUrl are not checked and go out as given.
            if (TextUtils.isEmpty(billsMID)) {
                callback.onPayResult("1003", "商户号不能为空");
                return;
            }
            if (TextUtils.isEmpty(merchantUserId)) {
                callback.onPayResult("1004", "商户用户号不能为空");
                return;
            }
            if (TextUtils.isEmpty(sign)) {
                callback.onPayResult("1005", "签名信息不能为空");
                return;
            }
            ThirdBizPayOrderRequest req = new ThirdBizPayOrderRequest();
            req.amount = amount;
            req.merOrderId = merOrderId;
            req.billsMID = billsMID;
            req.merchantUserId = merchantUserId;
            req.notifyUrl = notifyUrl;
            req.sign = sign;
            // The optional fields are set only when non-empty; otherwise they are left untouched
            // on the request.
            if (!QmfCommonUtils.isEmptyString(agentMID)) {
                req.agentMID = agentMID;
            }
            if (!QmfCommonUtils.isEmptyString(signType)) {
                req.signType = signType;
            }
            // The same tag goes to the request and to the dialog callback, which also takes the
            // activity as its themed context.
            RequestTag tag = new RequestTag();
            RequestLauncher.doLoading(req, tag, new OrderPayCallback(activity,
                    tag,
                    false,
                    activity,
                    amount,
                    merOrderId,
                    billsMID,
                    isNeedShowPayCompleteView)
            );
        } catch (Exception e) {
            // Any exception while reading the bundle or sending is reported as "2000" with the
            // exception's message.
            notifyResult("2000", e.getMessage());
        }
    }

    public static void pay(BasicActivity activity, Bundle bundle, PayCallback callback) {
        QuickPayLauncher.callback = callback;
        validateAndPay(activity, bundle);
    }

    public static void notifyResult(String errCode, String errInfo) {
        // The null check makes repeat calls harmless: after the first delivery callback is null,
        // so later results are dropped.
        if (callback != null) {
            callback.onPayResult(errCode, errInfo);
            callback = null;
        }
    }
}
