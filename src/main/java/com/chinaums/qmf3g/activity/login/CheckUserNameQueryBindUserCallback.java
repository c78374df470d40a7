/*
 * Handles the bound-user lookup made from the user-name check screen. When the parsed reply has a
 * mobile number, it opens the forget-password screen with the user name and mobile number as
 * extras, then finishes the current screen. A request error, a null reply or an empty mobile
 * number shows the activity's call-service dialog instead.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.QueryBindUserInfoAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

/**
 * 查询绑定用户信息回调
 */
class CheckUserNameQueryBindUserCallback extends DefaultRequestDialog {
    final ActivityCheckUserName_xiamen activity;

    CheckUserNameQueryBindUserCallback(ActivityCheckUserName_xiamen activity, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean cancelable) {
        super(themeWrapper, requestTag, cancelable);
        this.activity = activity;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errorCode, String errorMessage) {
        // The base error handling runs first, then the call-service dialog is offered as the
        // fallback.
        super.onError(baseResponse, errorCode, errorMessage);
        this.activity.showCallServiceDialog();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The response is parsed from its raw JSON text; a null result is treated like a missing
        // mobile number.
        QueryBindUserInfoAction.QueryBindUserInfoResponse rsp = BaseResponse.fromJsonString(response._rawJson, QueryBindUserInfoAction.QueryBindUserInfoResponse.class);
        if (rsp == null || TextUtils.isEmpty(rsp.mobileNo)) {
            this.activity.showCallServiceDialog();
            return;
        }
        Intent intent = new Intent(this.activity, ActivityForgetPasswrod_xiamen.class);
        intent.putExtra("forget_password_username", rsp.userName);
        intent.putExtra("forget_password_mobile", rsp.mobileNo);
        this.activity.startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so Back does not
        // return to it.
        this.activity.finish();
    }
}
