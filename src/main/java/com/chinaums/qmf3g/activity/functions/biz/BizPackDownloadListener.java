/*
 * Receives the outcome of a resource download for one payment business. When it finishes, it hands
 * control to BizPackLoadTask on the UI thread. On an error it cannot process, it shows the request
 * info, logs the exception and clears the activity's loading flag so a later load can start.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.qmf3g.model.eventbus.OpenPaymentBiz;

class BizPackDownloadListener extends ResourceManagerMultiListener {

    final PaymentBizActivity activity;
    final OpenPaymentBiz biz;

    BizPackDownloadListener(PaymentBizActivity o, OpenPaymentBiz biz) {
        this.activity = o;
        this.biz = biz;
    }

    @Override
    protected void onFinish() {
        // 回到主线程
        activity.runOnUiThread(new BizPackLoadTask(this));
    }
    
    @Override
    protected void onUnableProcessError(String reqInfo, Exception exception) {
        activity.showToast(reqInfo);
        com.chinaums.opensdk.util.UmsLog.e(exception.getMessage());
        activity.loading = false;
    }

    @Override
    protected void onTotalProgress(int total) {

    }

    @Override
    public void onProgress(Resource resource, String tip, int progress) {

    }
}
