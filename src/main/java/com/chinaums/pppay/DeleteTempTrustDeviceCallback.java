/*
 * Handles the reply to DeleteTempTrustDeviceAction and carries the verified response, the card
 * list and the default card through to the next screen. A "0000" reply stores those values as
 * temporary session data in BasicActivity statics and opens SelectBankCardActivity. A timeout, any
 * other errCode and an error each show a toast and then call enterWithoutTrust with the same three
 * values.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.DeleteTempTrustDeviceAction;
import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

final class DeleteTempTrustDeviceCallback extends BaseActionCallback {
    final ArrayList cardList;
    final IdentityVerifyAction.Response response;
    final String defaultCard;
    final IdentityVerifyActivity activity;

    DeleteTempTrustDeviceCallback(IdentityVerifyActivity identityVerifyActivity, ArrayList cardList, IdentityVerifyAction.Response response, String defaultCard) {
        this.activity = identityVerifyActivity;
        this.cardList = cardList;
        this.response = response;
        this.defaultCard = defaultCard;
    }

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
        IdentityVerifyActivity.enterWithoutTrust(this.activity, this.response, this.cardList, this.defaultCard);
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        DeleteTempTrustDeviceAction.Response deleteResponse = (DeleteTempTrustDeviceAction.Response) baseResponse;
        // A null or empty errCode is treated as a failure, in the same way as any code other than
        // "0000".
        if (TextUtils.isEmpty(deleteResponse.errCode) || !deleteResponse.errCode.equals("0000")) {
            DialogUtil.showToast(context, deleteResponse.errInfo);
            IdentityVerifyActivity.enterWithoutTrust(this.activity, this.response, this.cardList, this.defaultCard);
            return;
        }
        // These statics are shared across screens. They are set before navigateTo, so they are
        // already in place when SelectBankCardActivity starts. The user info is built from the
        // response's userInfo, the card list and the default card.
        BasicActivity.isTempTrust = true;
        BasicActivity.tempCardList = this.cardList;
        BasicActivity.tempUserInfo = AppUtil.createUserInfo(this.response.userInfo, this.cardList, this.defaultCard);
        // WelcomeActivity's simple name is passed as the origin tag, with an empty string as the
        // last argument.
        IdentityVerifyActivity.navigateTo(this.activity, SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "");
    }

    @Override
    public final void onError(Context context, String code, String errInfo, BaseResponse baseResponse) {
        DialogUtil.showToast(context, errInfo);
        IdentityVerifyActivity.enterWithoutTrust(this.activity, this.response, this.cardList, this.defaultCard);
    }
}
