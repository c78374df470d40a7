/*
 * Reads the pay-channel query reply and decides which verification step the pay-center screen
 * shows next. A reply without an error stores the channel and the required factor on the activity,
 * then opens the SMS-code fragment or the password fragment. A reply with an error shows a
 * one-button dialog instead, and the activity fields are left unchanged.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondBizChannelAction.SecondBizChannelResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

/**
 * 查询支付渠道请求的处理
 *
 */
class NewPaycenterPayChannelCallback extends DefaultRequestDialog {

    final ActivityNewPaycenter activity;

    NewPaycenterPayChannelCallback(ActivityNewPaycenter activity, ContextThemeWrapper contextThemeWrapper, RequestTag tag,
            boolean lock) {
        super(contextThemeWrapper, tag, lock);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        SecondBizChannelResponse sbc = response.fromJsonString(SecondBizChannelResponse.class);
        if (!sbc.hasError()) {
            activity.channelType = sbc.payChannel;
            activity.merchantId = sbc.requiredFactor;
            // Containment is tested, not equality. A factor with "DC" anywhere in it picks
            // SMS-code entry, and every other value, the empty string included, picks password
            // entry.
            if (activity.merchantId.contains("DC")) {
                activity.showPaycenterFragment("input_sms_code");
            } else {
                activity.showPaycenterFragment("input_pwd");
            }
        } else {
            DialogUtils.showOneButtonDialog(activity, activity.getString(R.string.paychannel_query_error_tip),
                    activity.getString(R.string.coupon_dialog_btn_cancle), false, null);
        }
    }

}
