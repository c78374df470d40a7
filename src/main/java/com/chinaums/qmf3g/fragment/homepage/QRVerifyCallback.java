/*
 * Handles the server's reply to a signature check on a scanned QR code. A network or server error
 * falls back to an alert that offers the skip prompt for the scanned text. A reply that carries an
 * error or whose verifyState is not exactly "true" shows a "data processing failed" alert. After a
 * successful check, the fragment's stored QR data goes to canSwipeQRcodeToBizapp, and a false
 * return shows the same failure alert.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.app.Activity;
import android.text.TextUtils;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.QRCodeVerifySignAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

/**
 * Handles the result of verifying the signature of a scanned QR code.
 */
class QRVerifyCallback extends ActivityLoadingView {
    final FragmentVIPCard card;

    QRVerifyCallback(FragmentVIPCard card, Activity activity) {
        super(activity);
        this.card = card;
    }

    @Override
    public void onError(BaseResponse response, String code, String msg) {
        // On error the user is still offered the skip action for mCodeScan instead of a failure
        // message.
        card.showAlertDialog(card.mCodeScan, card.getResources().getString(R.string.activity_home_barcode_skip_prompt));
    }

    @Override
    public void onSuccess(BaseResponse response) {
        QRCodeVerifySignAction.QRCodeVerifySignResponse qrCodeVerifySignResponse =
                response.fromJsonString(QRCodeVerifySignAction.QRCodeVerifySignResponse.class);
        // Missing or empty values, and values with different case such as "True", all count as
        // failure.
        if (qrCodeVerifySignResponse.hasError() || TextUtils.isEmpty(qrCodeVerifySignResponse.verifyState)
                || !qrCodeVerifySignResponse.verifyState.equals("true")) {
            card.showAlertDialog(card.mCodeScan, "数据处理失败");
        } else {
            if (!card.canSwipeQRcodeToBizapp(card.mUmsQrcode))
                card.showAlertDialog(card.mCodeScan, "数据处理失败");
        }
    }
}
