/*
 * Handles the reply to an SMS code request for identity verification. An errCode of "0000" starts
 * the activity's countdown and shows a sent prompt, and any other code shows errInfo when present.
 * Timeouts and failures only show a message.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class SmsCodeCallback extends BaseActionCallback
{
    final IdentityVerifyActivity activity;

    SmsCodeCallback( IdentityVerifyActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onSuccess( Context context, BaseResponse baseresponse )
    {
        GetIdVerifySmsCodeAction.Response response = (GetIdVerifySmsCodeAction.Response)baseresponse;
        // errCode must be non-null, since equals is called on it directly.
        if( response.errCode.equals( "0000" ) )
        {
            // The countdown gets the value 60 and the SMS code input field.
            activity.smsCountdown.start( activity, Integer.valueOf( 60 ).intValue(), activity.smsCodeInput );
            DialogUtil.showMessage( context, context.getResources().getString( R.string.ppplugin_getsmscode_ok_prompt ) );
        } else
        if( !TextUtils.isEmpty( response.errInfo ) )
        {
            DialogUtil.showMessage( context, response.errInfo );
            return;
        }
    }

    @Override
    public final void onTimeout( Context context )
    {
        DialogUtil.showMessage( context, context.getResources().getString( R.string.connect_timeout ) );
    }

    @Override
    public final void onFailure( Context context, String s, String s1, BaseResponse baseresponse )
    {
        DialogUtil.showMessage( context, s1 );
    }
}
