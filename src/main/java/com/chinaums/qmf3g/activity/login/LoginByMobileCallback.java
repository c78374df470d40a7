/*
 * Handles the reply to a login-by-SMS-code request and routes the user onward. On a reply without
 * error it saves userInfo as JSON and hands the same raw JSON, parsed as
 * LoginAction.LoginResponse, to LoginManager. It also runs wechatBind when the screen's
 * transmitBundle is "WXCHAT". pinFlag then picks the next screen: "1" opens ActivityMain and calls
 * finishAllActivities, while any other value, empty included, goes to goSetPassword on the WXCHAT
 * path and to goInfoVerifying otherwise.
 */
package com.chinaums.qmf3g.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.action.LoginAction;
import com.chinaums.qmf3g.net.action.RegisterAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.session.LoginManager;

class LoginByMobileCallback extends com.chinaums.qmf3g.dialog.ActivityLoadingView {

    final ActivityMobileVerifying verifyActivity;

    LoginByMobileCallback(ActivityMobileVerifying p0, Activity p1) {
        super(p1);
        verifyActivity = p0;
    }

    @Override
    public void onSuccess(BaseResponse p0) {

        RegisterAction.LoginByMobileAuthcodeResponse response = BaseResponse.fromJsonString(p0._rawJson, RegisterAction.LoginByMobileAuthcodeResponse.class);
        if (!p0.hasError()) {
            verifyActivity.saveUserInfo(GsonHolder.GSON.toJson(response.userInfo));
            LoginManager.handleLoginResponse(verifyActivity.mobileNo, BaseResponse.fromJsonString(p0._rawJson, LoginAction.LoginResponse.class));

            String pinFlag = response.userInfo.pinFlag;
            boolean wechat = false;
            if (!TextUtils.isEmpty(verifyActivity.transmitBundle) && "WXCHAT".equals(verifyActivity.transmitBundle)) { //微信
                wechat = true;
                verifyActivity.wechatBind();
            }
            // The empty branch and the non-"1" branch act the same; e.g. pinFlag null and pinFlag
            // "0" both lead to goSetPassword when transmitBundle is "WXCHAT".
            if (TextUtils.isEmpty(pinFlag)) { //pinFlag为空
                if (wechat) {//微信
                    verifyActivity.goSetPassword();
                } else {
                    verifyActivity.goInfoVerifying();
                }
            } else if ("1".equals(pinFlag)) {
                Intent intent4 = new Intent(verifyActivity, ActivityMain.class);
                verifyActivity.startActivity(intent4);
                MyApplication.getInstance().finishAllActivities();
            } else {
                if (wechat) {//微信
                    verifyActivity.goSetPassword();
                } else {
                    verifyActivity.goInfoVerifying();
                }
            }
        }
    }
}
