/*
 * Fetches cashier order info for the activity's chargeNo and reports the outcome to the activity's
 * handler. It sends 101 when the parsed status is SUCCESS and 102 with a message in every other
 * case. The response is parsed into the shared activity.orderInfo, which PayMessageHandler
 * inspects on 101 and retries once on 102.
 */
package com.fenbetor.ylzpay.activity;

import android.os.Message;
import android.text.TextUtils;

import com.fenbetor.ylzpay.core.ApiUrls;
import com.fenbetor.ylzpay.core.HttpUtil;
import com.fenbetor.ylzpayment.sdk.util.LogUtil;

import org.json.JSONObject;

class OrderInfoRunnable implements Runnable {
    final YlzpayActivity activity;

    OrderInfoRunnable(YlzpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 显示加载框
            if (activity.loadingDialog != null) {
                activity.loadingDialog.setMessage("获取订单信息");
            }

            String url = ApiUrls.baseUrl + "/cashier/info?chargeNo=" + activity.chargeNo + "&platType=app";
            String retByPost = HttpUtil.getText(url);
            LogUtil.log("net", url);
            LogUtil.log("net ret", retByPost);
            // A null or empty response counts as failure and sends a fixed "no order info"
            // message.
            if (TextUtils.isEmpty(retByPost)) {
                Message msg = activity.handler.obtainMessage();
                msg.obj = "没有获取到订单信息";
                msg.what = 102;
                activity.handler.sendMessage(msg);
            } else {
                // parse fills the shared orderInfo in place, so the handler reads the charge
                // status from this same object.
                activity.orderInfo.parse(retByPost);
                if ("SUCCESS".equals(activity.orderInfo.getStatus())) {
                    activity.handler.sendEmptyMessage(101);
                } else if ("ERROR".equals(activity.orderInfo.getStatus())) {
                    // On ERROR the raw text is reparsed so the server's "result" field becomes the
                    // message shown.
                    JSONObject json = new JSONObject(retByPost);
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = json.optString("result");
                    msg.what = 102;
                    activity.handler.sendMessage(msg);
                } else {
                    Message msg = activity.handler.obtainMessage();
                    // Any other status sends the parsed result object; the handler shows it only
                    // if it is a String, otherwise generic text.
                    msg.obj = activity.orderInfo.getResult();
                    msg.what = 102;
                    activity.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // Any exception, including bad JSON, also ends as 102, so the same single retry
            // applies.
            e.printStackTrace();
            Message msg = activity.handler.obtainMessage();
            msg.obj = "获取订单信息失败";
            msg.what = 102;
            activity.handler.sendMessage(msg);
        }
    }
}
