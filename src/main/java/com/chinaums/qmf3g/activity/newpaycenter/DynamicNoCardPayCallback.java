/*
 * Handles the reply to a dynamic no-card payment for the confirm screen. Errors and timeouts show
 * the message argument s1 in a dialog. A successful reply without a business error shows a
 * one-button success dialog, whose confirmation goes to DynamicPayConfirmListener together with
 * the parsed response.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.NoCardPayAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

class DynamicNoCardPayCallback extends DefaultRequestDialog {

    final ActivityCardNumberPaymentConfirm confirm;

    DynamicNoCardPayCallback(ActivityCardNumberPaymentConfirm activity, ContextThemeWrapper context, RequestTag tag, boolean flag) {
        super(context, tag, flag);
        confirm = activity;
    }

    @Override
    public void onError(BaseResponse response, String s, String s1) {
        confirm.showMessageDialog(s1);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        NoCardPayAction.DynamicNoCardPayResponse payResponse = response.fromJsonString(NoCardPayAction.DynamicNoCardPayResponse.class);
        // A reply that arrives successfully can still carry a business error. In that case errInfo
        // is shown and the screen stays open.
        if (!payResponse.hasError()) {
            DialogUtils.showOneButtonDialog(confirm, confirm.getString(R.string.pay_success), "\u77E5\u9053\u4E86", false, new DynamicPayConfirmListener(this, payResponse));
        } else {
            confirm.showMessageDialog(payResponse.errInfo);
        }
    }

    @Override
    public void onTimeOut(BaseResponse response, String s, String s1) {
        confirm.showMessageDialog(s1);
    }
}
