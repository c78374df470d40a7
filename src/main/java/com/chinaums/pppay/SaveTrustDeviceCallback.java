/*
 * Handles the reply to SaveTrustDeviceAction. On a "0000" reply it saves the verified user info,
 * card list and default card through AppUtil.saveSeedInfo, stores the response's couponHexNo, and
 * opens SelectBankCardActivity with WelcomeActivity's simple name as the origin.
 * DeleteTempTrustDeviceCallback keeps the same data only in BasicActivity statics, whereas this
 * path stores it through AppUtil.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.net.action.SaveTrustDeviceAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

/**
 * Marks this device as trusted. Any failure shows a toast and falls back to enterWithoutTrust with the
 * same response, cards and default card.
 */
final class SaveTrustDeviceCallback extends BaseActionCallback {
    /**
     * These three values come from identity verification and are handed unchanged to whichever
     * path runs, on success or on failure.
     */
    final IdentityVerifyAction.Response response;
    final ArrayList cardList;
    final String defaultCard;
    final IdentityVerifyActivity activity;

    SaveTrustDeviceCallback(IdentityVerifyActivity identityVerifyActivity, IdentityVerifyAction.Response response, ArrayList cardList, String defaultCard) {
        this.activity = identityVerifyActivity;
        this.response = response;
        this.cardList = cardList;
        this.defaultCard = defaultCard;
    }

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
        IdentityVerifyActivity.enterWithoutTrust(this.activity, this.response, this.cardList, this.defaultCard);
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        SaveTrustDeviceAction.Response saveResponse = (SaveTrustDeviceAction.Response) baseResponse;
        // A null or empty errCode counts as failure, in the same way as any code other than
        // "0000".
        if (TextUtils.isEmpty(saveResponse.errCode) || !saveResponse.errCode.equals("0000")) {
            DialogUtil.showToast(context, saveResponse.errInfo);
            IdentityVerifyActivity.enterWithoutTrust(this.activity, this.response, this.cardList, this.defaultCard);
            return;
        }
        // Seed info and couponHexNo are both saved before navigateTo, so both writes have been
        // made before SelectBankCardActivity is started.
        AppUtil.saveSeedInfo(this.activity, this.response.userInfo, this.cardList, this.defaultCard);
        AppUtil.saveCouponHexNo(this.activity, this.response.couponHexNo);
        IdentityVerifyActivity.navigateTo(this.activity, SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "");
    }

    @Override
    public final void onError(Context context, String code, String errInfo, BaseResponse baseResponse) {
        DialogUtil.showToast(context, errInfo);
        IdentityVerifyActivity.enterWithoutTrust(this.activity, this.response, this.cardList, this.defaultCard);
    }
}
