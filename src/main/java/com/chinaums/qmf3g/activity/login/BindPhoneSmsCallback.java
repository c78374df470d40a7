/*
 * Handles the SMS-code reply on the bind-phone screen through the activity's getSmsButton. A
 * request error, or a reply whose errCode is not "0000", resets the button's idle text and shows a
 * toast. Only a "0000" reply starts the button's countdown, tied to smsCodeEdit, and tells the
 * user to check their messages.
 */
package com.chinaums.qmf3g.activity.login;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.qmf3g.net.action.BindPhoneSmsAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class BindPhoneSmsCallback extends com.chinaums.qmf3g.dialog.ActivityLoadingView {
    final ActivityBindPhone bindPhoneActivity;

    BindPhoneSmsCallback(ActivityBindPhone bindPhoneActivity, Activity activity) {
        super(activity);
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errorCode, String errorMessage) {
        // An empty or null errorMessage falls back to a fixed network-error text, so the toast is
        // never blank.
        String message = TextUtils.isEmpty(errorMessage) ? "网络异常" : errorMessage;
        this.bindPhoneActivity.getSmsButton.setIdleText("获取验证码");
        Toast.makeText(this.bindPhoneActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        BindPhoneSmsAction.BindPhoneSmsResponse smsResponse = response.fromJsonString(BindPhoneSmsAction.BindPhoneSmsResponse.class);
        // The server's errInfo is shown as given, and the button is reset so the user can ask
        // again.
        if (!TextUtils.equals("0000", smsResponse.errCode)) {
            Toast.makeText(this.bindPhoneActivity, smsResponse.errInfo, Toast.LENGTH_SHORT).show();
            this.bindPhoneActivity.getSmsButton.setIdleText("获取验证码");
            return;
        }
        // The countdown starts only after the server accepts the request; 60 is passed as its
        // length.
        this.bindPhoneActivity.getSmsButton.requestSmsCode(this.bindPhoneActivity, 60, this.bindPhoneActivity.smsCodeEdit, null);
        Toast.makeText(this.bindPhoneActivity, "请注意查收您的短信", Toast.LENGTH_SHORT).show();
    }
}
