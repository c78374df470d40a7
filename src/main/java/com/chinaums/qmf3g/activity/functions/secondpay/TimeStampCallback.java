/*
 * Request dialog whose success handler turns a timestamp response into the next deletion step.
 * When the response has no error, the millisecond Unix timestamp is stored as a string in the
 * adapter's password field and unbindCard is called. An error response does nothing here.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class TimeStampCallback extends DefaultRequestDialog {
	final SecondReceiveAdapter owner;
	
	TimeStampCallback(SecondReceiveAdapter owner, ContextThemeWrapper context,
			RequestTag tag, boolean cancelable) {
		super(context, tag, cancelable);
		this.owner = owner;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		GetTimeStampAction.GetTimeStampResponse resp = response.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
		if(!resp.hasError()){
			owner.password =String.valueOf( resp.unixTimestampInMilliseconds);
			owner.unbindCard();
		}
	}
}
