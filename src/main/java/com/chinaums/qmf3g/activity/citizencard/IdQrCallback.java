/*
 * Handles the ID QR code reply for ActivityMyIdCode. A transport error shows its errMsg in a
 * confirm dialog. A reply without an error passes its qrCode string to showQrCode. A reply that
 * carries an error shows its errInfo in the same kind of dialog.
 */
package com.chinaums.qmf3g.activity.citizencard;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.citizencard.CitizenCardCreateIdQRAction.CitizenCardCreateIdQRResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

class IdQrCallback extends DefaultRequestDialog {
    final ActivityMyIdCode activity;

    /**
     * In ActivityMyIdCode the same activity is passed both as activity and as context, together
     * with the request tag and the back flag for the base dialog.
     */
    IdQrCallback(ActivityMyIdCode activity, ContextThemeWrapper context, RequestTag requestTag, boolean back) {
        super(context, requestTag, back);
        this.activity = activity;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errCode, String errMsg) {
        // Both error paths show one button, labelled with the coupon cancel string, with no action
        // attached.
        DialogUtils.showConfirmDialog(activity,
                errMsg,
                activity.getString(R.string.coupon_dialog_btn_cancle), null, false);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        CitizenCardCreateIdQRResponse response
                = baseResponse.fromJsonString(CitizenCardCreateIdQRResponse.class);
        if (!response.hasError()) {
            // Passes false as the error argument, together with the code string from the response.
            activity.showQrCode(response.qrCode, false);
        } else {
            DialogUtils.showConfirmDialog(activity,
                    response.errInfo,
                    activity.getString(R.string.coupon_dialog_btn_cancle), null, false);
        }
    }
}
