/*
 * ApiCallback given to signData. It forwards the result code and intent to the processor's
 * onCallback with the runnable's model, and routes any exception thrown there to
 * apiRunExceptionCallBack with the same model.
 */
package com.chinaums.qmf3g.activity.functions.signature;

import android.content.Intent;

import com.chinaums.opensdk.load.process.callback.ApiCallback;

class SignatureCallback implements ApiCallback {
    final SignatureRunnable runnable;

    SignatureCallback(SignatureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAPICallback(int resultCode, Intent intent) {
        try {
            this.runnable.processor.onCallback(this.runnable.model, resultCode, intent);
        } catch (Exception e) {
            this.runnable.processor.apiRunExceptionCallBack(this.runnable.model, e);
        }

    }
}
