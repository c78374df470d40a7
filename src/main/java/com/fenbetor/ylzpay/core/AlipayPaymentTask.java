/*
 * Runs one Alipay app payment and reports the outcome through PayManager's handler. It reads the
 * order string from the ALI_APP credential of the shared static PayManager.payBean, so that bean
 * must be set before the task runs. A missing bean, a missing credential, a non-String value or an
 * empty string each send a message with what 102 and no payload. Otherwise the string goes to the
 * Alipay SDK's PayTask.payV2, which blocks this thread until the cashier returns, and its result
 * map is sent as the obj of a message with what 101.
 */
package com.fenbetor.ylzpay.core;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fenbetor.ylzpay.bean.PayCredential;

import java.util.Map;

class AlipayPaymentTask implements Runnable {
    final PayManager manager;
    final Activity activity;
    AlipayPaymentTask(PayManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void run() {

        if(PayManager.payBean == null){
            Message handlerMsg = manager.handler.obtainMessage();
            handlerMsg.what = 102;
            manager.handler.sendMessage(handlerMsg);
        }else{
            PayCredential credential = PayManager.payBean.getCredential();
            if(credential == null){
                Message handlerMsg = manager.handler.obtainMessage();
                handlerMsg.what = 102;
                manager.handler.sendMessage(handlerMsg);
            }else{
                Object o = credential.getALI_APP();
                if(o == null || !(o instanceof String)){
                    Message handlerMsg = manager.handler.obtainMessage();
                    handlerMsg.what = 102;
                    manager.handler.sendMessage(handlerMsg);
                    return;
                }
                String mRestultInfo = (String)o;
                if(TextUtils.isEmpty(mRestultInfo)){
                    Message handlerMsg = manager.handler.obtainMessage();
                    handlerMsg.what = 102;
                    manager.handler.sendMessage(handlerMsg);
                }else{
                    // PayTask is given the activity so the Alipay cashier can open over it.
                    PayTask task = new PayTask(activity);
                    Map<String, String> result = task.payV2(mRestultInfo, false);

                    Logger.debug(result.toString());

                    Message handlerMsg = manager.handler.obtainMessage();
                    handlerMsg.obj = result;
                    handlerMsg.what = 101;
                    manager.handler.sendMessage(handlerMsg);
                }
            }
        }

    }
}
