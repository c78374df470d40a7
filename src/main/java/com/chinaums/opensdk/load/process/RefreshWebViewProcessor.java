/*
 * Handles request type 7008 as an asynchronous request. Execute posts a RefreshWebViewRunnable to
 * the model's handler, so the refresh runs on that handler's thread. Results that come back
 * through onCallback are ignored.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

/**
 * 刷新webview.
 */
public class RefreshWebViewProcessor extends AbsStdDynamicProcessor {

    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 7008;
    }

    @Override
    protected void execute(final DynamicWebModel model) {
        model.getHandler().post(new RefreshWebViewRunnable(this, model));
    }

    /**
     * Has no body, so any result code or intent delivered here is dropped.
     */
    @Override
    public void onCallback(DynamicWebModel model, int req, Intent backDataResult) {

    }
}
