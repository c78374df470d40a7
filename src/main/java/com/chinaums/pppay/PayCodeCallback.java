/*
 * Handles the reply to the merchant pay-code request and decides what DisplayViewPayActivity shows
 * next. Every failure clears the static posStringCode and is then routed by fromActivity: when it
 * names SelectBankCardActivity, a toast is shown followed by backToCardList; otherwise
 * showRetryDialog runs. A "0000" reply either reports an order already attached to it or stores
 * and displays a new code from sn.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.GetPosStringCodeAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

/**
 * 获取商户付款码界面回调类
 */
final class PayCodeCallback extends BaseActionCallback {
    final DisplayViewPayActivity activity;

    PayCodeCallback(DisplayViewPayActivity displayViewPayActivity) {
       this.activity = displayViewPayActivity;
    }

    /**
     * A timeout clears the shared code. When the screen was opened from SelectBankCardActivity,
     * the failure shows as a toast and then backToCardList runs. Otherwise the message goes to
     * showRetryDialog.
     */
    @Override
    public final void onTimeout(Context context) {
        DisplayViewPayActivity.posStringCode = "";
        // fromActivity is compared with a simple class name and is read without a null check, so
        // it must be set before any reply arrives.
        if (this.activity.fromActivity.equals(SelectBankCardActivity.class.getSimpleName())) {
            DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
            DisplayViewPayActivity.backToCardList(this.activity);
            return;
        }
        DisplayViewPayActivity.showRetryDialog(this.activity, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        GetPosStringCodeAction.Response response = (GetPosStringCodeAction.Response) baseResponse;
        Intent intent;
        // An empty errCode, or any errCode other than "0000", is a failure. It is routed exactly
        // like a timeout, but with the get-code error text instead of the timeout text.
        if (TextUtils.isEmpty(response.errCode) || !response.errCode.equals("0000")) {
            DisplayViewPayActivity.posStringCode = "";
            if (this.activity.fromActivity.equals(SelectBankCardActivity.class.getSimpleName())) {
                DialogUtil.showToast(context, context.getResources().getString(R.string.ppplugin_getstringcode_error_prompt));
                DisplayViewPayActivity.backToCardList(this.activity);
                return;
            }
            DisplayViewPayActivity.showRetryDialog(this.activity, context.getResources().getString(R.string.ppplugin_getstringcode_error_prompt));
            return;
        } else if (response.order != null) {
            if (!AppUtil.isEmpty(response.order.state)) {
                // orderState is recorded before the branch, so it holds the latest state even when
                // a dialog or loading view follows.
                this.activity.orderState = response.order.state;
                if ("1".equals(response.order.state)) {
                    // State "1" opens ActivityPayResult in a new task with the order amount, total
                    // amount, bank name and order id.
                    intent = new Intent(this.activity, ActivityPayResult.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("orderState", "1");
                    intent.putExtra("orderAmt", response.order.orderAmt);
                    intent.putExtra("totalamt", response.order.totalamt);
                    intent.putExtra("bankName", response.order.accBankName);
                    intent.putExtra("orderId", response.order.orderId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent);
                    return;
                } else if ("2".equals(response.order.state)) {
                    // State "2" opens the same result screen with the same extras, plus respInfo.
                    intent = new Intent(this.activity, ActivityPayResult.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("orderState", "2");
                    intent.putExtra("orderAmt", response.order.orderAmt);
                    intent.putExtra("totalamt", response.order.totalamt);
                    intent.putExtra("bankName", response.order.accBankName);
                    intent.putExtra("orderId", response.order.orderId);
                    intent.putExtra("respInfo", response.respInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent);
                    return;
                } else if ("3".equals(response.order.state)) {
                    // State "3" shows a loading dialog with the paying title and sets
                    // isPayingLoading. PayCodeStatusCallback clears that flag and dismisses the
                    // dialog when a paid reply arrives.
                    DialogUtil.showLoading(this.activity, this.activity.getResources().getString(R.string.pay_code_order_state_paying_loading_title), false);
                    this.activity.isPayingLoading = true;
                    return;
                } else {
                    // Any other non-empty state shows the failure dialog with respInfo as its
                    // message and two empty strings.
                    DisplayViewPayActivity.showPayFailDialog(this.activity, response.respInfo, "", "");
                    return;
                }
            }
            return;
        } else if (TextUtils.isEmpty(response.sn)) {
            DisplayViewPayActivity.showRetryDialog(this.activity, context.getResources().getString(R.string.ppplugin_getstringcode_error_prompt));
            return;
        } else {
            // The new code is stored in the static field first, so onPayCodeReady below receives
            // the same sn.
            DisplayViewPayActivity.posStringCode = response.sn;
            // The reply's orderId is used only when the activity has none yet. For example, an
            // orderId of "" with a reply of "A1" becomes "A1", while an existing "B2" stays "B2".
            if (AppUtil.isEmpty(this.activity.orderId) && !TextUtils.isEmpty(response.orderId)) {
                this.activity.orderId = response.orderId;
            }
            // The code and its invalidTime go to showPayCode before onPayCodeReady is called.
            DisplayViewPayActivity.showPayCode(this.activity, response.sn, response.invalidTime);
            this.activity.onPayCodeReady(DisplayViewPayActivity.posStringCode);
            return;
        }
    }

    /**
     * Every error clears the shared code. "0001" calls startQuery unless a query is already
     * running. "8001" goes to showPayFailDialog with errInfo. Any other code is routed like a timeout.
     */
    @Override
    public final void onError(Context context, String code, String errInfo, BaseResponse baseResponse) {
        DisplayViewPayActivity.posStringCode = "";
        if (!AppUtil.isEmpty(code) && "0001".equals(code)) {
            // The guard is countdownRunning, so while the countdown runs a "0001" error only
            // clears the code.
            if (!this.activity.countdownRunning) {
                DisplayViewPayActivity.startQuery(this.activity);
            }
        } else if (!AppUtil.isEmpty(code) && "8001".equals(code)) {
            DisplayViewPayActivity.showPayFailDialog(this.activity, errInfo, "", "");
        } else if (this.activity.fromActivity.equals(SelectBankCardActivity.class.getSimpleName())) {
            DialogUtil.showToast(context, errInfo);
            DisplayViewPayActivity.backToCardList(this.activity);
        } else {
            DisplayViewPayActivity.showRetryDialog(this.activity, errInfo);
        }
    }
}
