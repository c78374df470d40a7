/*
 * Sends the success answer first and reloads afterwards; a failure of either step, such as a null
 * web view, goes back to the page as an error answer.
 */
package com.chinaums.opensdk.load.process;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

/**
 * Reloads the calling page on the handler's thread and answers it.
 */
class RefreshWebViewRunnable implements Runnable {
    final RefreshWebViewProcessor processor;
    final DynamicWebModel model;

    RefreshWebViewRunnable(RefreshWebViewProcessor processor, DynamicWebModel model) {
        this.processor = processor;
        this.model = model;
    }

    @Override
    public void run() {
        try {
            processor.setRespAndCallWeb(model, processor.createSuccessResponse(null));
            model.getWebView().reload();
        } catch (Exception e) {
            processor.apiRunExceptionCallBack(model, e);
        }
    }
}
