/*
 * Handles a click by taking the channel chosen in the activity's selector, storing its id on the
 * activity, then asking the activity to request payment info for that id.
 */
package com.fenbetor.ylzpay.activity;

import android.text.TextUtils;
import android.view.View;

import com.fenbetor.ylzpay.bean.OrderChannel;
import com.fenbetor.ylzpayment.sdk.util.ToastUtil;

class PayClickListener implements View.OnClickListener {
    final YlzpayActivity activity;

    PayClickListener(YlzpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.channelSelector != null) {
            OrderChannel channel = activity.channelSelector.getSelectedChannel();
            // A null channel or empty id only shows a short toast; no request is sent.
            if (channel == null || TextUtils.isEmpty(channel.getChannelId())) {
                ToastUtil.showShort(activity, "请选择支付方式");
            } else {
                activity.channelId = channel.getChannelId();
                activity.requestPayInfo(activity.channelId);
            }
        } else {
            // Without a selector nothing is requested and the activity shows a message.
            activity.showMessage("提交失败");
        }
    }
}
