/*
 * Handles the reply to the query for the password-free amount threshold. It stores and displays
 * the amount, then checks it against the accepted set. Only a "0000" reply is acted on. Other
 * success codes are ignored silently, while timeouts and failures show a message.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.GetUserFreePasswordThreshold;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

final class PaySettingThresholdCallback extends BaseActionCallback {
    final PaySettingActivity activity;

    PaySettingThresholdCallback(PaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        GetUserFreePasswordThreshold.Response response = (GetUserFreePasswordThreshold.Response) baseResponse;
        // The isEmpty check comes first, so a null errCode never reaches equals.
        if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
            // An empty amount in the reply keeps the value the activity already holds. The display
            // below then shows that earlier value.
            if (!AppUtil.isEmpty(response.passwordLessAmt)) {
                activity.passwordLessAmt = response.passwordLessAmt;
            }
            activity.showPasswordLessAmt(activity.passwordLessAmt);
            // Only 10000, 20000, 30000 and 50000 are accepted as stored strings. For example,
            // "15000" brings up the data-error message, while a blank amount skips the check
            // entirely.
            if (!AppUtil.isBlank(activity.passwordLessAmt)
                    && !"10000".equals(activity.passwordLessAmt)
                    && !"20000".equals(activity.passwordLessAmt)
                    && !"30000".equals(activity.passwordLessAmt)
                    && !"50000".equals(activity.passwordLessAmt)) {
                DialogUtil.showMessage(context, "查询小额免密支付设置,获取数据异常!");
            }
        }
    }

    @Override
    public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
        DialogUtil.showMessage(context, errMsg);
    }
}
