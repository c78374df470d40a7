/*
 * Handles the payment-prepare reply that BizChannelCallback requested. On success it clears the PE
 * password field and sends a SecondPayRequest with a SecondPayRequestCallback. The request carries
 * the activity's card, channel and order id, the session account and mobile, and the factors
 * stored on channelRequest. On error it shows errInfo when present. All activity state is reached
 * through channelCallback.pay.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondPayAction.SecondPayRequest;
import com.chinaums.qmf3g.net.action.ThirdBizPayPrepareAction.ThirdBizPayPrepareResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class ThirdBizPayPrepareCallback extends DefaultRequestDialog {

    /**
     * The channel step's callback, used only to reach its pay activity.
     */
    final BizChannelCallback channelCallback;

    ThirdBizPayPrepareCallback(BizChannelCallback channelCallback,
                               ContextThemeWrapper contextThemeWrapper, RequestTag requestTag, boolean b) {
        // b takes the place where BizChannelCallback passes shouldDismiss; BizChannelCallback
        // supplies false.
        super(contextThemeWrapper, requestTag, b);
        this.channelCallback = channelCallback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ThirdBizPayPrepareResponse prepareResponse = response.fromJsonString(ThirdBizPayPrepareResponse.class);

        if (!prepareResponse.hasError()) {
            SecondPayRequest secondPayRequest = new SecondPayRequest();
            // Requires pePayPassword, which SecondOrderCallback sets when it builds the password
            // dialog.
            channelCallback.pay.pePayPassword.clearText();
            secondPayRequest.personIdData = channelCallback.pay.limitText;
            secondPayRequest.pAccount = channelCallback.pay.payCard.bankCardNo;
            secondPayRequest.payChannel = channelCallback.pay.payName;
            secondPayRequest.saleType="36";
            secondPayRequest.orderId = channelCallback.pay.phoneText;
            secondPayRequest.accountNo = UserSession.qmfUser.accountNo;
            secondPayRequest.mobileId = UserSession.qmfUser.mobile;
            // Factors and call flow come from channelRequest, that is, the values
            // BizChannelCallback copied from the channel reply; the prepare reply itself is only
            // checked for errors.
            secondPayRequest.requiredFactor = channelCallback.pay.channelRequest.requiredFactor;
            secondPayRequest.optionalFactor = channelCallback.pay.channelRequest.optionalFactor;
            secondPayRequest.callFlow = channelCallback.pay.channelRequest.callFlow;
            secondPayRequest.billsMID = channelCallback.pay.channelRequest.billsMID;

            RequestTag requestTag = channelCallback.pay.getSynchronizedTag();
            // Passes this callback as owner and the activity as the dialog context.
            RequestLauncher.doLoading(secondPayRequest, requestTag, new SecondPayRequestCallback(this, channelCallback.pay, requestTag, false));
        } else {
            if (!TextUtils.isEmpty(prepareResponse.errInfo)) {
                channelCallback.pay.showToast(prepareResponse.errInfo);
            }
        }
    }
}
