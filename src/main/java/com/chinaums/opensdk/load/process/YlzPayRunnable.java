package com.chinaums.opensdk.load.process;

import android.os.Bundle;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.manager.OpenDelegateManager;

/**
 * Runs on the model's handler and hands the bundle holding payInfo to the delegate under type
 * 3103, the value getType returns.
 */
class YlzPayProcessor$1 implements Runnable {
    final YlzPayProcessor this$0;
    final DynamicWebModel val$model;
    final Bundle val$bundle;

    YlzPayProcessor$1(YlzPayProcessor ylzPayProcessor, DynamicWebModel dynamicWebModel, Bundle bundle) {
        this.this$0 = ylzPayProcessor;
        this.val$model = dynamicWebModel;
        this.val$bundle = bundle;
    }

    @Override
    public void run() {
        try {
            YlzPayProcessor$1$1 apiCallback = new YlzPayProcessor$1$1(this);
            // A failure to reach or start the delegate is reported through apiRunExceptionCallBack
            // rather than thrown on the handler thread.
            OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().resumePayWithBundle(this.val$model.getActivity(), 3103, this.val$bundle, apiCallback);
        } catch (Exception e) {
            YlzPayProcessor$1.this.this$0.apiRunExceptionCallBack(YlzPayProcessor$1.this.val$model, e);
        }
    }
}
