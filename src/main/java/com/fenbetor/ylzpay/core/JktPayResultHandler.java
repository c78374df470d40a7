/*
 * Turns a RespBean that arrives as a Message's obj into a PayResult and passes it to PayManager's
 * listener and then its default listener. It runs on the Looper the Handler was created on, and a
 * message whose obj is null or not a RespBean is dropped.
 */
package com.fenbetor.ylzpay.core;

import android.os.Handler;
import android.os.Message;

import com.fenbetor.ylzpay.bean.PayResult;
import com.fenbetor.ylzpayment.sdk.bean.RespBean;

class JktPayResultHandler extends Handler {
    final PayManager manager;
    JktPayResultHandler(PayManager manager) {
        this.manager = manager;
    }
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        if(msg.obj == null){
            return;
        }

        if(!(msg.obj instanceof RespBean)){
            return;
        }

        RespBean result = (RespBean) msg.obj;

        PayResult result2 = new PayResult();
        // Code, message and success are copied unchanged; the channel is a fixed display name.
        result2.setCode(result.getErrCode());
        result2.setMessage(result.getMessage());
        result2.setSuccess(result.isSuccess());
        result2.setChannel("健康通支付");


        // Both listeners receive the same PayResult object, listener first, so any change the
        // first makes is seen by the second.
        if (PayManager.listener != null) {
            PayManager.listener.onPayResult(result2);
        }

        if (PayManager.defaultListener != null) {
            PayManager.defaultListener.onPayResult(result2);
        }

    }
}
