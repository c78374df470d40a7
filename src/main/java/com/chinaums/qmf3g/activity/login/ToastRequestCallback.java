/*
 * Request callback that only reports failures: onError shows the second message string as a toast
 * using the application context, while success and timeout do nothing.
 */
package com.chinaums.qmf3g.activity.login;

import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.IRequestCallback;

class ToastRequestCallback implements IRequestCallback {

    final ActivityMobileVerifying verifyActivity;

    ToastRequestCallback(ActivityMobileVerifying p0) {
        verifyActivity = p0;
    }

    @Override
    public void onSuccess(BaseResponse p0) {

    }

    @Override
    public void onError(BaseResponse p0, String p1, String p2) {
        DialogUtils.showToast(verifyActivity.getApplicationContext(), p2);
    }

    @Override
    public void onTimeOut(BaseResponse p0, String p1, String p2) {

    }
}
