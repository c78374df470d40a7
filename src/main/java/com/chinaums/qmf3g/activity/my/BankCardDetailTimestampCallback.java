/*
 * Handles the reply to a timestamp request made from the bank card detail screen, in the base
 * request dialog's callback hooks. Every outcome (error, timeout or success) sets the activity's
 * needTimeStamp flag back to true. A reply without an error is turned into a string and handed to
 * the activity. An error reply is shown to the user as a toast instead.
 */
package com.chinaums.qmf3g.activity.my;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;

class BankCardDetailTimestampCallback extends DefaultRequestDialog {

    final ActivityBankCardDetail bankCardDetail;

    BankCardDetailTimestampCallback (
            final ActivityBankCardDetail paramActivity, final ContextThemeWrapper context, final RequestTag tag, final boolean supportCancel) {
        super (context, tag, supportCancel);
        bankCardDetail = paramActivity;
    }

    @Override
    public void onError (final BaseResponse response, final String errCode, final String errInfo) {
        super.onError(response, errCode, errInfo);
        bankCardDetail.needTimeStamp = true;
    }

    @Override
    public void onSuccess (final BaseResponse response) {
        // The flag is set before the reply is parsed, so onTimeStampReceived already sees it as
        // true.
        bankCardDetail.needTimeStamp = true;
        final GetTimeStampResponse timeStampResponse = response.fromJsonString(GetTimeStampResponse.class);
        if (!timeStampResponse.hasError()) {
            // The millisecond value is stored as its decimal string, so 123456789 becomes
            // "123456789"; the same string is then passed on below.
            bankCardDetail.cardNumberCache = String.valueOf(timeStampResponse.unixTimestampInMilliseconds);

            bankCardDetail.onTimeStampReceived(bankCardDetail.cardNumberCache);
        } else {
            // An empty or null errInfo falls back to a fixed message, so the toast is never blank.
            bankCardDetail.showToast(TextUtils.isEmpty(timeStampResponse.errInfo)?"网络异常":timeStampResponse.errInfo);
        }
    }

    @Override
    public void onTimeOut (final BaseResponse response, final String errCode, final String errInfo) {
        super.onTimeOut(response, errCode, errInfo);
        bankCardDetail.needTimeStamp = true;
    }
}
