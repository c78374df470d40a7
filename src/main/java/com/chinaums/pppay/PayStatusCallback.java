/*
 * Handles replies to the order pay-status query for the pay-code screen. A "0000" reply always
 * stops the query, records a non-empty order state and picks the outcome: state "1" or "2" opens
 * ActivityPayResult, and anything else shows the failure dialog. Replies other than "0000",
 * timeouts and errors other than "8001" only show a toast and leave the query running.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.GetPosStringCodePayStatusAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

/**
 * 查询订单状态回调类
 */
final class PayStatusCallback extends BaseActionCallback {
    final DisplayViewPayActivity activity;

    PayStatusCallback(DisplayViewPayActivity displayViewPayActivity) {
       this.activity = displayViewPayActivity;
    }

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        GetPosStringCodePayStatusAction.Response response = (GetPosStringCodePayStatusAction.Response) baseResponse;
        // A null or empty errCode counts as failure, in the same way as any code other than
        // "0000".
        if (TextUtils.isEmpty(response.errCode) || !response.errCode.equals("0000")) {
            DialogUtil.showToast(context, response.errInfo);
            return;
        }
        Intent intent;
        // stopQuery runs before the order is inspected, so the query ends even when the state is
        // empty or unknown.
        this.activity.stopQuery();
        // An empty state keeps the previous orderState. It still reaches the failure dialog,
        // because it matches neither "1" nor "2".
        if (!AppUtil.isEmpty(response.order.state)) {
            this.activity.orderState = response.order.state;
        }
        if ("1".equals(response.order.state)) {
            // State "1" opens the result screen in a new task with the order amount, total amount,
            // bank name and order id.
            intent = new Intent(this.activity, ActivityPayResult.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orderState", "1");
            intent.putExtra("orderAmt", response.order.orderAmt);
            intent.putExtra("totalamt", response.order.totalamt);
            intent.putExtra("bankName", response.order.accBankName);
            intent.putExtra("orderId", response.order.orderId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } else if ("2".equals(response.order.state)) {
            // State "2" passes the same extras, plus respInfo.
            intent = new Intent(this.activity, ActivityPayResult.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orderState", "2");
            intent.putExtra("orderAmt", response.order.orderAmt);
            intent.putExtra("totalamt", response.order.totalamt);
            intent.putExtra("bankName", response.order.accBankName);
            intent.putExtra("orderId", response.order.orderId);
            intent.putExtra("respInfo", response.respInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } else {
            // respInfo becomes the dialog message, and the two empty strings fill the remaining
            // arguments.
            DisplayViewPayActivity.showPayFailDialog(this.activity, response.respInfo, "", "");
        }
    }

    /**
     * "8001" goes to showPayFailDialog with errInfo; any other code only shows a toast.
     */
    @Override
    public final void onError(Context context, String code, String errInfo, BaseResponse baseResponse) {
        if (!AppUtil.isEmpty(code) && "8001".equals(code)) {
            DisplayViewPayActivity.showPayFailDialog(this.activity, errInfo, "", "");
            return;
        }
        DialogUtil.showToast(context, errInfo);
    }
}
