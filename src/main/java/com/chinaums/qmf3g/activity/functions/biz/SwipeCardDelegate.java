/*
 * Maps the SDK's swipe-card entry points onto the BoxDevice singleton. The box methods receive an
 * Activity but never use it; they pass their string arguments and the ResultCallback to the
 * device. parseSwipeCardResponse builds an OpenSwipeCardResponse from the result Intent's extras.
 * It fills either a decrypted track or the encrypted track with its KSN and device id.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.common.codec.CodecUtils;
import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined;
import com.chinaums.opensdk.manager.SwipeCardLauncher;
import com.chinaums.opensdk.stub.device.BoxDevice;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.activity.functions.mpos.model.TransactionInfo;
import com.chinaums.qmf3g.util.crypto.AesUtils;

/**
 * The box calls (IC power and APDU, printing, offline transactions) go to the box device; a swipe
 * result comes back as an activity result, read by parseSwipeCardResponse.
 */
class SwipeCardDelegate implements SwipeCardLauncher {
    final OpenSdkDelegate provider;

    SwipeCardDelegate(final OpenSdkDelegate provider) {
        this.provider = provider;
    }

    @Override
    public void cancelSwipeCard(Activity activity, ResultCallback resultCallback) {
        BoxDevice.get().powerOff(resultCallback);
    }

    @Override
    public void querySwipeCard(Activity activity, ResultCallback resultCallback) {
        BoxDevice.get().queryOffline(resultCallback);
    }

    @Override
    public void startSwipeCard(Activity activity, ResultCallback resultCallback) {
        BoxDevice.get().powerOn(resultCallback);
    }

    @Override
    public void startSwipeCardWithOrder(Activity activity, String order) {
        TransactionInfo info = new TransactionInfo();
        info.orderId = "122014062726708688";
        info.isCredit = true;
        info.needSms = false;
        info.transactionId = "";
        info.mode = 2;
    }

    @Override
    public void startSwipeCardWithListener(Activity activity, String order, ResultCallback resultCallback) {
        BoxDevice.get().sendApdu(order, resultCallback);
    }

    @Override
    public void startSwipeCardWithIds(Activity activity, String merId, String terId, ResultCallback resultCallback) {
        BoxDevice.get().print(merId, terId, resultCallback);
    }

    @Override
    public void startSwipeCardWithAllParams(Activity activity, String order, String merId, String terId, ResultCallback resultCallback) {
        BoxDevice.get().upload(order, merId, resultCallback);
    }

    /**
     * data must be non-null, since its extras are read unconditionally; resultCode is not
     * consulted.
     */
    @Override
    public OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse parseSwipeCardResponse(int resultCode, Intent data) {
        OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse card = new OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse();
        String maskedPAN = data.getStringExtra("maskedPAN");
        String maskedCard2NoEx = data.getStringExtra("encTrack2Ex");
        String trackKsn = data.getStringExtra("trackKsn");
        String deviceId = data.getStringExtra("deviceId");
        String allCardNo = null;
        // Decryption runs only for a non-blank encrypted track: it is decoded with CodecUtils and
        // then decrypted with AesUtils; any failure is logged and leaves allCardNo null.
        if (StringUtil.hasNonWhitespace(maskedCard2NoEx)) {
            try {
                allCardNo = AesUtils.decrypt(CodecUtils.decode(maskedCard2NoEx));
            } catch (Exception e) {
                UmsLog.e("", e);
            }

        }
        // The masked PAN is copied as received, whichever branch follows.
        card.cardNumber = maskedPAN;
        // With no KSN, track2 is the decrypted value, which is null if there was no track or
        // decryption failed. With a KSN, the encrypted track, KSN and device id are passed through
        // unchanged and track2 becomes an empty string.
        if (StringUtil.isWhitespaceOnly(trackKsn)) {
            card.track2 = allCardNo;
        } else {
            card.track2DataKsn = maskedCard2NoEx;
            card.trackKsn = trackKsn;
            card.boxSid = deviceId;
            card.track2 = "";
        }
        return card;
    }
}
