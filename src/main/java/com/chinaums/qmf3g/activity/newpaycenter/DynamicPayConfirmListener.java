/*
 * Closes the confirm screen after the success dialog. The response's errCode and errInfo go to
 * callbackThirdBizPay with 0 when cardPayParam.is3rdPay is set, otherwise to callbackCenterPay
 * with -1. The screen then returns RESULT_OK and finishes.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.app.Activity;
import com.chinaums.qmf3g.dialog.ConfirmListener;
import com.chinaums.qmf3g.net.action.NoCardPayAction;

class DynamicPayConfirmListener implements ConfirmListener {

    final NoCardPayAction.DynamicNoCardPayResponse response;
    final DynamicNoCardPayCallback callback;

    DynamicPayConfirmListener(DynamicNoCardPayCallback payCallback, NoCardPayAction.DynamicNoCardPayResponse payResponse) {
        callback = payCallback;
        response = payResponse;
    }

    @Override
    public void onConfirm() {
        if (callback.confirm.cardPayParam.is3rdPay) {
            callback.confirm.callbackThirdBizPay(0, response.errCode, response.errInfo);
        } else {
            callback.confirm.callbackCenterPay(-1, response.errCode, response.errInfo);
        }
        callback.confirm.setResult(Activity.RESULT_OK);
        callback.confirm.finish();
    }
}
