/*
 * Handles the registration reply on the register screen. For a response without error, it stores
 * the parsed response on the activity and shows a success toast. It then finishes with RESULT_OK,
 * carrying the phone number under the phoneNo extra. A response with an error gets no handling in
 * this class.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.app.Activity;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.RegisterAction_xianmen;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

/**
 * 注册成功回调
 */
class RegisterSuccessCallback extends DefaultRequestDialog {
    final ActivityRegister_xiamen activity;

    RegisterSuccessCallback(ActivityRegister_xiamen activity, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean cancelable) {
        super(themeWrapper, requestTag, cancelable);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (!response.hasError()) {
            // The response is parsed from its raw JSON text and kept in the activity's
            // registerResponse.
            this.activity.registerResponse = BaseResponse.fromJsonString(response._rawJson, RegisterAction_xianmen.RegisterResponese.class);
            this.activity.showToast(this.activity.getString(R.string.register_tip_succeed));
            Intent intent = new Intent();
            // phoneNumber is the trimmed value kept by the phone-field watcher.
            intent.putExtra("phoneNo", this.activity.phoneNumber);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
