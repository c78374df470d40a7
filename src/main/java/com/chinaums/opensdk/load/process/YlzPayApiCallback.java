/*
 * Passes the delegate's pay result back to the processor held by a YlzPayRunnable. If onCallback
 * throws, the exception goes to apiRunExceptionCallBack for the same model instead of reaching the
 * caller.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.process.callback.ApiCallback;

class YlzPayApiCallback implements ApiCallback {
    final YlzPayRunnable runnable;

    YlzPayApiCallback(YlzPayRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAPICallback(int resultCode, Intent backDataResult) {
        try {
            this.runnable.processor.onCallback(this.runnable.model, resultCode, backDataResult);
        } catch (Exception e) {
            this.runnable.processor.apiRunExceptionCallBack(this.runnable.model, e);
        }
    }
}
