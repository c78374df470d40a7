/*
 * Handles the result of the initial-password request sent from ActivityInfoVerifying, using
 * DefaultRequestDialog as the base and overriding its result hooks. On success it parses the raw
 * JSON into an InitPasswordAction.InitPasswordResponse. Only when that response reports no error
 * does it open ActivityMain and then close the activities the application tracks. Errors are shown
 * as a toast, and timeouts are dropped.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.InitPasswordAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

/**
 * 初始化密码请求结果回调
 */
class InitPasswordCallback extends DefaultRequestDialog {

    /**
     * The screen that started the request; it is the source of toasts and the context used to
     * launch the main screen.
     */
    final ActivityInfoVerifying verifyingActivity;

    InitPasswordCallback(ActivityInfoVerifying activity, final ContextThemeWrapper themedContext,
            final RequestTag tag, boolean isCancelable) {
        super(themedContext, tag, isCancelable);
        verifyingActivity = activity;
    }

    /**
     * The empty body replaces the parent's timeout handling, so a timeout gives the user no
     * feedback from this callback.
     */
    @Override
    public void onTimeOut(final BaseResponse response, String errorKey, String errorInfo) {
    }

    @Override
    public void onError(final BaseResponse response, final String errorKey, String errorInfo) {
        verifyingActivity.showToast(errorInfo);
    }

    @Override
    public void onSuccess(final BaseResponse response) {
        InitPasswordAction.InitPasswordResponse initPassResponse =
                BaseResponse.fromJsonString(response._rawJson, InitPasswordAction.InitPasswordResponse.class);
        // A response that parses but carries an error is dropped here without any message.
        if (!initPassResponse.hasError()) {
            verifyingActivity.startActivity(new Intent(verifyingActivity, ActivityMain.class));
            MyApplication.getInstance().finishAllActivities();
        }
    }
}
