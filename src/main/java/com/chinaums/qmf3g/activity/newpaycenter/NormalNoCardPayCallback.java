/*
 * Handles the reply to a normal no-card payment for the confirm screen in the same way as the
 * dynamic variant, and also logs the raw response on every path. Errors and timeouts show s1 in a
 * dialog. A reply without a business error shows the success dialog, which hands the parsed
 * response to NormalPayConfirmListener; a business error shows its errInfo.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.NoCardPayAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

class NormalNoCardPayCallback extends DefaultRequestDialog {

    final ActivityCardNumberPaymentConfirm confirm;

    NormalNoCardPayCallback(ActivityCardNumberPaymentConfirm activity, ContextThemeWrapper context, RequestTag tag, boolean flag) {
        super(context, tag, flag);
        confirm = activity;
    }

    @Override
    public void onError(BaseResponse response, String s, String s1) {
        Logger.log(response.toString());
        confirm.showMessageDialog(s1);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        Logger.log(response.toString());
        NoCardPayAction.NormalNoCardPayResponse payResponse = response.fromJsonString(NoCardPayAction.NormalNoCardPayResponse.class);
        if (!payResponse.hasError()) {
            DialogUtils.showOneButtonDialog(confirm, confirm.getString(R.string.pay_success), "\u77E5\u9053\u4E86", false, new NormalPayConfirmListener(this, payResponse));
        } else {
            confirm.showMessageDialog(payResponse.errInfo);
        }
    }

    @Override
    public void onTimeOut(BaseResponse response, String s, String s1) {
        // Unlike onError, a timeout first runs the superclass handling, then logs and shows the
        // message.
        super.onTimeOut(response, s, s1);
        Logger.log(response.toString());
        confirm.showMessageDialog(s1);
    }
}
