/*
 * Handles the phone-binding reply for the bind-phone screen. The success path parses the response
 * as a bind-phone response and calls the activity's onBindSuccess only when its errCode is exactly
 * "0000". Errors go entirely to the loading-view base class.
 */
package com.chinaums.qmf3g.activity.login;

import android.app.Activity;
import android.text.TextUtils;

import com.chinaums.qmf3g.net.action.BindPhoneAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class BindPhoneResultCallback extends com.chinaums.qmf3g.dialog.ActivityLoadingView {
    final ActivityBindPhone bindPhoneActivity;

    BindPhoneResultCallback(ActivityBindPhone bindPhoneActivity, Activity activity) {
        super(activity);
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errorCode, String errorMessage) {
        super.onError(baseResponse, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // TextUtils.equals accepts a null errCode and returns false, so a missing or different
        // code does nothing and shows no message.
        if (TextUtils.equals(response.fromJsonString(BindPhoneAction.BindPhoneResponse.class).errCode, "0000")) {
            this.bindPhoneActivity.onBindSuccess();
        }
    }
}
