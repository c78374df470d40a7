/*
 * Handles the result of BasicCardBagDetailActivity's timestamp request. Every outcome sets
 * timeStampReady back to true so that requestTimeStamp can run again. A successful response passes
 * the millisecond timestamp, as a decimal string, to onTimeStampReceived. An error response shows
 * its errInfo as a toast, or 网络异常 when errInfo is empty, and errors and timeouts first get the
 * base dialog's handling.
 */
package com.chinaums.qmf3g.activity.my;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class TimeStampCallback extends DefaultRequestDialog {
    final BasicCardBagDetailActivity activity;
	
	TimeStampCallback(BasicCardBagDetailActivity activity, ContextThemeWrapper ctx,
			RequestTag synchronizedTag,
			boolean needRestartWhenSecondPayTokenExpires) {
		super(ctx, synchronizedTag, needRestartWhenSecondPayTokenExpires);
        this.activity = activity;
	}
	@Override
	public void onError(BaseResponse resp, String title,
            String message) {
		super.onError(resp, title, message);
		
		activity.timeStampReady = true;
	}
	
	@Override
	public void onSuccess(BaseResponse resp) {
		// Reset before parsing, so the flag is released even when the response turns out to be an
		// error.
		activity.timeStampReady = true;
		GetTimeStampResponse gtsr = resp
		        .fromJsonString(GetTimeStampResponse.class);
		if (!gtsr.hasError()) {
		    String timestamp = String
		        .valueOf(gtsr.unixTimestampInMilliseconds);
            activity.timeStampReady = true;
		    activity.onTimeStampReceived(timestamp);
		} else {
		    activity.showToast(TextUtils.isEmpty(gtsr.errInfo) ? "网络异常"
		        : gtsr.errInfo);
		    return;
		}
	}
	
	@Override
	public void onTimeOut(BaseResponse resp, String title,
            String message) {
		super.onTimeOut(resp, title, message);
		
		activity.timeStampReady = true;
	}
}
