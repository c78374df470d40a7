/*
 * Handles each reply to the pay-code status query. Timeouts, errors, replies that are not "0000"
 * and replies with no orderState only show a toast and stop nothing. An orderState of "1" stops
 * the query, closes the paying loading dialog if PayCodeCallback opened it, and records the order
 * state. It opens ActivityPayResult only when that order state is also "1".
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.GetPosStringCodeStatusAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

/**
 * 查询扫码支付状态回调类
 */
final class PayCodeStatusCallback extends BaseActionCallback {
    final DisplayViewPayActivity activity;

    PayCodeStatusCallback(DisplayViewPayActivity displayViewPayActivity) {
       this.activity = displayViewPayActivity;
    }

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        GetPosStringCodeStatusAction.Response response = (GetPosStringCodeStatusAction.Response) baseResponse;
        // orderState must be non-empty as well as errCode being "0000". An empty orderState is
        // reported through errInfo like any other failure.
        if (TextUtils.isEmpty(response.errCode) || !response.errCode.equals("0000") || TextUtils.isEmpty(response.orderState)) {
            DialogUtil.showToast(context, response.errInfo);
            return;
        }
        Intent intent;
        // Any orderState other than "1" is ignored here, so the query is not stopped.
        if ("1".equals(response.orderState)) {
            // Replies that arrive while queryCounter is zero or below are dropped.
            if (this.activity.queryCounter > 0) {
                this.activity.stopQuery();
                // isPayingLoading is set by PayCodeCallback when an order is in state "3".
                // Clearing it here keeps dismissLoading from running a second time on later
                // replies.
                if (this.activity.isPayingLoading) {
                    this.activity.isPayingLoading = false;
                    DialogUtil.dismissLoading();
                }
                // response.order is read without a null check, so a reply with orderState "1" must
                // carry an order.
                if (!AppUtil.isEmpty(response.order.state)) {
                    this.activity.orderState = response.order.state;
                }
                // Only order state "1" opens the result screen. Any other state just updates
                // orderState after the query has stopped, and nothing more is shown.
                if ("1".equals(response.order.state)) {
                    intent = new Intent(this.activity, ActivityPayResult.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("orderState", "1");
                    intent.putExtra("orderAmt", response.order.orderAmt);
                    intent.putExtra("totalamt", response.order.totalamt);
                    intent.putExtra("bankName", response.order.accBankName);
                    intent.putExtra("orderId", response.order.orderId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void onError(Context context, String code, String errInfo, BaseResponse baseResponse) {
        DialogUtil.showToast(context, errInfo);
    }
}
