/*
 * Handles the timestamp request for ActivitySecondPay. On success it stores the millisecond
 * timestamp as text in receiveName, passes it to pePayPassword.getCiphertext and stores the result
 * in limitText, then calls requestBizChannel. On error it shows errInfo as a toast when errInfo is
 * not empty.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class TimeStampCallback extends DefaultRequestDialog {
    final ActivitySecondPay activity;

    TimeStampCallback(ActivitySecondPay activity, ContextThemeWrapper wrapper, RequestTag tag, boolean showDialog) {
        super(wrapper, tag, showDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        GetTimeStampAction.GetTimeStampResponse timeStampResponse = response.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
        if (!timeStampResponse.hasError()) {
            this.activity.receiveName = String.valueOf(timeStampResponse.unixTimestampInMilliseconds);
            // Must run after receiveName is set, because the ciphertext is derived from this
            // response's timestamp.
            this.activity.limitText = this.activity.pePayPassword.getCiphertext(this.activity.receiveName);
            this.activity.requestBizChannel();
        } else if (!TextUtils.isEmpty(timeStampResponse.errInfo)) {
            this.activity.showToast(timeStampResponse.errInfo);
        }

    }
}
