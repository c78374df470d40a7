/*
 * Runs on the model's handler to start a payment. It hands the activity, request code 3102, the
 * bundle holding payChannel and payData, and a PayApiCallback wrapping itself to the process
 * delegate. The callback reads processor and model back from this runnable's fields, so both must
 * be set before run.
 */
package com.chinaums.opensdk.load.process;

import android.os.Bundle;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.manager.OpenDelegateManager;

class PayRunnable implements Runnable{
    final UnifyPayProcessor processor;
    final DynamicWebModel model;
    final Bundle bundle;

    PayRunnable(UnifyPayProcessor unifyPayProcessor, DynamicWebModel dynamicWebModel, Bundle bundle2) {
        this.processor=unifyPayProcessor;
        this.model=dynamicWebModel;
        this.bundle=bundle2;
    }

    public void run ()
    {
        try
        {
            PayApiCallback callback = new PayApiCallback(this);

           // 3102 is the same value UnifyPayProcessor.getType returns; the result code that
           // reaches onCallback comes from the delegate, not from this value.
           OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().startPayWithBundle(model.getActivity( ), 3102, bundle, callback);
        }
        catch (Exception exception)
        {
            // A failure while starting payment is sent to the processor's exception callback
            // rather than thrown on the handler thread.
            this.processor.apiRunExceptionCallBack(model, exception);
        }
    }
}
