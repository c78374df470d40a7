/*
 * Turns the payment dialog's result map into a numeric code and a success flag. It hands them to
 * PayActivity.sendResult with the msg entry and then finishes the activity.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import com.fenbetor.ylzpayment.sdk.bean.RespBean;
import com.fenbetor.ylzpayment.sdk.view.payment.MapResultCallback;

import java.util.Map;

/**
 * 支付对话框的最终结果：转成 RespBean 发给宿主并关闭支付界面。
 * 结果键：code（RespBean 的结果码）、msg。
 */
class PayDialogListener implements MapResultCallback {
    final PayActivity activity;

    PayDialogListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Map<String, String> result) {
        int code = RespBean.ERR_USER_CANCEL;
        try {
            // parseInt throws on a missing or non-numeric code, leaving ERR_USER_CANCEL as the
            // result.
            code = Integer.parseInt(result.get("code"));
        } catch (Exception e) {
            // 无结果码按用户取消处理
        }
        // The success flag is true only when the parsed code equals RespBean.ERR_OK.
        activity.sendResult(code, code == RespBean.ERR_OK, result.get("msg"));
        activity.finish();
    }
}
