/*
 * Posted by SignatureProcessor.execute to run signData with the model's activity and request
 * object as a string. It passes a SignatureCallback built from itself, so the processor and model
 * reach the callback. Exceptions thrown during the call, such as a bad cast, go to
 * apiRunExceptionCallBack.
 */
package com.chinaums.qmf3g.activity.functions.signature;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

class SignatureRunnable implements Runnable {
    final SignatureProcessor processor;
    final DynamicWebModel model;

    SignatureRunnable(SignatureProcessor processor, DynamicWebModel model) {
        this.processor = processor;
        this.model = model;
    }

    @Override
    public void run() {
        try {
            SignatureCallback callback = new SignatureCallback(this);
            // The request object's toString output is what signData parses as JSON.
            this.processor.signData(this.model.getActivity(), this.model.getRequestObj().toString(), callback);
        } catch (Exception e) {
            this.processor.apiRunExceptionCallBack(this.model, e);
        }

    }
}
