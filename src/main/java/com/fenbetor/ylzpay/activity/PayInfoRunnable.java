/*
 * Requests payment data for the chosen channel from /cashier/payConfirm and reports to the
 * activity's handler. Only status SUCCESS with a JSON object under "result" counts as ready: the
 * object is parsed into activity.payBean and 202 is sent. Every other outcome sends 201 with a
 * message. PayMessageHandler retries once on 201, and on 202 calls payBean.pay, so payBean is
 * assigned before the message goes out.
 */
package com.fenbetor.ylzpay.activity;

import android.os.Message;
import android.text.TextUtils;

import com.fenbetor.ylzpay.core.ApiUrls;
import com.fenbetor.ylzpay.core.HttpUtil;
import com.fenbetor.ylzpay.core.PayManager;
import com.fenbetor.ylzpayment.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PayInfoRunnable implements Runnable {
    final YlzpayActivity activity;
    final String channelId;

    PayInfoRunnable(YlzpayActivity activity, String channelId) {
        this.activity = activity;
        // channelId is the channel picked in PayClickListener, or the activity's stored channelId
        // when the handler retries.
        this.channelId = channelId;
    }

    @Override
    public void run() {
        try {
            // 显示加载框
            if (activity.loadingDialog != null) {
                activity.loadingDialog.setMessage("获取支付信息");
            }

            String strUrl = ApiUrls.baseUrl + "/cashier/payConfirm";
            String params = "chargeNo=" + activity.chargeNo + "&channelType=app&channelId=" + channelId;

            String result = HttpUtil.getText(strUrl + "?" + params);
            LogUtil.log("onepay", "getPayInfo:" + result);
            // A null or empty response sends 201 with the fixed "no payment info" text.
            if (TextUtils.isEmpty(result)) {
                Message msg = activity.handler.obtainMessage();
                msg.obj = "没有获取到支付信息";
                msg.what = 201;
                activity.handler.sendMessage(msg);
            } else {
                JSONObject json = new JSONObject(result);
                if ("SUCCESS".equals(json.optString("status"))) {
                    // If "result" is a plain string rather than an object, optJSONObject gives
                    // null and that string becomes the message.
                    JSONObject res = json.optJSONObject("result");
                    if (res != null) {
                        activity.payBean = PayManager.parseJson(res.toString());
                        activity.handler.sendEmptyMessage(202);
                    } else {
                        Message msg = activity.handler.obtainMessage();
                        msg.obj = json.optString("result");
                        msg.what = 201;
                        activity.handler.sendMessage(msg);
                    }
                } else {
                    Message msg = activity.handler.obtainMessage();
                    // For example, {"status":"FAIL","result":"channel closed"} sends 201 with
                    // "channel closed".
                    msg.obj = json.optString("result");
                    msg.what = 201;
                    activity.handler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON ends as 201 with the fixed "no payment info" text.
            e.printStackTrace();
            Message msg = activity.handler.obtainMessage();
            msg.obj = "没有获取到支付信息";
            msg.what = 201;
            activity.handler.sendMessage(msg);
        }

    }
}
