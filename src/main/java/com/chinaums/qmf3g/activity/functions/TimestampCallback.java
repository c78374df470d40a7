/*
 * Handles the server timestamp reply for ActivitySetPassword. On success it uses the timestamp as
 * input to encrypt both password fields and then calls submitVerifyToken; on error it shows
 * errInfo if present.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class TimestampCallback extends DefaultRequestDialog
{

    final ActivitySetPassword outer;

    TimestampCallback(ActivitySetPassword activitysetpassword, ContextThemeWrapper contextthemewrapper, RequestTag requesttag, boolean flag)
    {
        super(contextthemewrapper, requesttag, flag);
        outer = activitysetpassword;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse)
    {
        GetTimeStampAction.GetTimeStampResponse gettimestampresponse = baseresponse.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
        if(!gettimestampresponse.hasError())
        {
            // The millisecond value from the response is turned into a string before it is passed
            // to getCiphertext.
            String timestamp = String.valueOf(gettimestampresponse.unixTimestampInMilliseconds);
            if(!TextUtils.isEmpty(timestamp))
            {
                // Both password fields are encrypted with the server timestamp
                outer.setPwdEdit.setEncryptFactor("0");
                // Both ciphertexts are stored in accountPin and confirmPin before
                // submitVerifyToken runs, so that call sees both values set.
                outer.accountPin = outer.setPwdEdit.getCiphertext(timestamp);
                outer.confirmPwdEdit.setEncryptFactor("0");
                outer.confirmPin = outer.confirmPwdEdit.getCiphertext(timestamp);
                outer.submitVerifyToken();
            }
        } else
        if(!TextUtils.isEmpty(gettimestampresponse.errInfo))
        {
            outer.showToast(gettimestampresponse.errInfo);
            return;
        }
    }
}
