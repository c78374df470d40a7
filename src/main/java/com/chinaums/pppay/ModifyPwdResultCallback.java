/*
 * Reports the outcome of the modify-password request. Code "0000" shows the success text and
 * closes the activity. Any other code shows the server's errInfo and keeps the screen open, so the
 * user can retry. Timeouts and failures only show a message.
 */
package com.chinaums.pppay;

import android.content.Context;

import com.chinaums.pppay.net.action.ModifyPayPwdAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class ModifyPwdResultCallback extends BaseActionCallback {
    final ModifyPayPwdActivity activity;

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        ModifyPayPwdAction.Response response = (ModifyPayPwdAction.Response) baseResponse;
        // Only an exact "0000" counts as success. If errCode is null, equals is called on null
        // here.
        if (response.errCode.equals("0000")) {
            DialogUtil.showMessage(context, activity.getResources().getString(R.string.ppplugin_modifypaypwd_ok));
            // The return keeps errInfo from being shown after the success message.
            activity.finish();
            return;
        }
        DialogUtil.showMessage(context, response.errInfo);
    }

    @Override
    public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
        DialogUtil.showMessage(context, errMsg);
    }

    ModifyPwdResultCallback(ModifyPayPwdActivity activity) {
        this.activity = activity;
    }
}
