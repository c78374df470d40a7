/*
 * Runs on the handler that YlzPayProcessor.execute posts it to. It asks the open dynamic processor
 * delegate to resume payment for the model's activity, using type 3103 and the payInfo bundle. It
 * passes a YlzPayApiCallback tied to this runnable, so the result reaches the same processor and
 * model. Any exception from looking up the delegate or from the call itself goes to
 * apiRunExceptionCallBack.
 */
package com.chinaums.opensdk.load.process;

import android.os.Bundle;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.manager.OpenDelegateManager;

class YlzPayRunnable implements Runnable {
    final YlzPayProcessor processor;
    final DynamicWebModel model;
    final Bundle bundle;

    YlzPayRunnable(YlzPayProcessor ylzPayProcessor, DynamicWebModel dynamicWebModel, Bundle bundle) {
        this.processor = ylzPayProcessor;
        this.model = dynamicWebModel;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            YlzPayApiCallback apiCallback = new YlzPayApiCallback(this);
            OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().resumePayWithBundle(this.model.getActivity(), 3103, this.bundle, apiCallback);
        } catch (Exception e) {
            this.processor.apiRunExceptionCallBack(this.model, e);
        }
    }
}
