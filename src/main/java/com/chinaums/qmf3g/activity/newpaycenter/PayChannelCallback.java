/*
 * Handles the dynamic no-card channel query. On a reply without an error, the required and
 * optional factors, the call flow, the channel, and the bills MID and TID are copied into
 * payment.payParams. The confirm screen is then opened for result 101 with payParams as its "data"
 * extra. A reply with an error starts nothing.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.DynamicNoCardPayChannelAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class PayChannelCallback extends DefaultRequestDialog {

    final ActivityCardNumberPayment payment;

    PayChannelCallback(ActivityCardNumberPayment activity, ContextThemeWrapper context, RequestTag tag, boolean flag) {
        super(context, tag, flag);
        payment = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        DynamicNoCardPayChannelAction.DynamicNoCardPayChannelResponse channelResponse = response.fromJsonString(DynamicNoCardPayChannelAction.DynamicNoCardPayChannelResponse.class);
        if (!channelResponse.hasError()) {
            payment.payParams.requiredFactor = channelResponse.requiredFactor;
            payment.payParams.optionalFactor = channelResponse.optionalFactor;
            payment.payParams.callFlow = channelResponse.callFlow;
            payment.payParams.payChannel = channelResponse.payChannel;
            payment.payParams.billsMID = channelResponse.billsMID;
            payment.payParams.billsTID = channelResponse.billsTID;
            Intent intent = new Intent(payment, ActivityCardNumberPaymentConfirm.class);
            // payParams is added to the intent only after all six fields are set, so the confirm
            // screen receives the channel data.
            intent.putExtra("data", payment.payParams);
            payment.startActivityForResult(intent, 101);
        }
    }
}
