package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.process.callback.ApiCallback;

/**
 * Forwards the delegate's result to onCallback; any exception there, such as from a null intent on
 * code 1000, goes to apiRunExceptionCallBack instead of escaping.
 */
class YlzPayProcessor$1$1 implements ApiCallback {
    final YlzPayProcessor$1 this$1;

    YlzPayProcessor$1$1(YlzPayProcessor$1 ylzPayProcessor$1) {
        this.this$1 = ylzPayProcessor$1;
    }

    @Override
    public void onAPICallback(int resultCode, Intent backDataResult) {
        try {
            this.this$1.this$0.onCallback(this.this$1.val$model, resultCode, backDataResult);
        } catch (Exception e) {
            this.this$1.this$0.apiRunExceptionCallBack(this.this$1.val$model, e);
        }
    }
}
