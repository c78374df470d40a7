package com.chinaums.pppay.net;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.DialogUtil;

/**
 * Receives the outcome of one payment-server request on the main thread: onSuccess for errCode
 * "0000", onError for any other errCode or a transport failure (response null then), onTimeout when
 * no answer came in time. onError hands over to onFailure unless overridden; the defaults show the
 * message.
 */
public abstract class BaseActionCallback {

    public abstract void onSuccess(Context context, BaseResponse response);

    public void onTimeout(Context context) {
        DialogUtil.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
        onFailure(context, errCode, errInfo, response);
    }

    public void onFailure(Context context, String errCode, String errInfo, BaseResponse response) {
        DialogUtil.showMessage(context, errInfo);
    }
}
