/*
 * Receives the payment result from the delegate and passes it, with the runnable's model, to the
 * owning processor's onCallback. Any exception thrown there goes to apiRunExceptionCallBack
 * instead, so the web page still gets an answer.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.process.callback.ApiCallback;

class PayApiCallback implements ApiCallback {
    final PayRunnable task;

    PayApiCallback(PayRunnable payRunnable) {
        this.task = payRunnable;
    }

    @Override
    public void onAPICallback(int requestCode, Intent reslutData)
    {
        try
        {
            task.processor.onCallback(task.model, requestCode, reslutData);
        }
        catch (Exception exception)
        {
            task.processor.apiRunExceptionCallBack(task.model, exception);
        }
    }
}
