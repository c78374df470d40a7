/*
 * Handles the random-key reply for the modify-password flow. On success it encrypts the old, new
 * and confirm fields with the returned key and then submits them through modifyPassword. A timeout
 * shows the connect-timeout text, and a failure shows the server message, so in those cases
 * nothing is encrypted or submitted.
 */
package com.chinaums.pppay;

import android.content.Context;

import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class ModifyPwdRandomKeyCallback extends BaseActionCallback {
    final ModifyPayPwdActivity activity;

    ModifyPwdRandomKeyCallback(ModifyPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        // The base response is cast to the random-key response, so this callback must only be
        // registered for that action.
        GetRandomKeyAction.Response response = (GetRandomKeyAction.Response) baseResponse;
        String keyId = response.keyId;
        String keyData = response.keyData;
        // All three fields must use this same keyData and keyId pair. modifyPassword receives the
        // same keyId.
        activity.encryptedOldPwd = activity.oldPwdEdit.getEncryptedText(keyData, keyId);
        activity.encryptedNewPwd = activity.newPwdEdit.getEncryptedText(keyData, keyId);
        activity.encryptedConfirmPwd = activity.confirmPwdEdit.getEncryptedText(keyData, keyId);
        // This runs after the three assignments above, so modifyPassword reads the fields that
        // were just encrypted.
        ModifyPayPwdActivity.modifyPassword(activity, keyId);
    }

    @Override
    public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
        DialogUtil.showMessage(context, errMsg);
    }
}
