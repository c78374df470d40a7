/*
 * Handles an information-verification reply for ActivityInfoVerifying. On success it starts
 * another instance of the same activity with transmit type 19 and the current mobileNo, and waits
 * for a result under request code 257. On error or timeout it toasts the given message, or the
 * network-error string when the message is empty. It then passes the activity to the static
 * onVerifyFailed.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

/**
 * 信息验证回调
 */
class InfoVerifyingCallback extends DefaultRequestDialog {
    final ActivityInfoVerifying activity;

    InfoVerifyingCallback(ActivityInfoVerifying activity, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean cancelable) {
        super(themeWrapper, requestTag, cancelable);
        this.activity = activity;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errorCode, String errorMessage) {
        // The base dialog's error handling is not called here; this toast and the failure hook
        // replace it.
        this.activity.showToast(TextUtils.isEmpty(errorMessage) ? this.activity.getResources().getString(R.string.network_error) : errorMessage);
        ActivityInfoVerifying.onVerifyFailed(this.activity, this.activity);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        Intent intent = new Intent(this.activity, ActivityInfoVerifying.class);
        intent.putExtra(BasicActivity.ACTIVITY_TRANSMIT_TYPE, 19);
        intent.putExtra("mobileNo", this.activity.mobileNo);
        // The started screen's result comes back to this activity's onActivityResult with request
        // code 257.
        this.activity.startActivityForResult(intent, 257);
    }

    @Override
    public void onTimeOut(BaseResponse errorResponse, String errCode, String errInfo) {
        // A timeout takes the same path as an error, using errInfo as the message.
        this.activity.showToast(TextUtils.isEmpty(errInfo) ? this.activity.getResources().getString(R.string.network_error) : errInfo);
        ActivityInfoVerifying.onVerifyFailed(this.activity, this.activity);
    }
}
