/*
 * Handles the reply to a random-key request on the identity screen. On success the key id and key
 * data go to IdentityVerifyActivity.handleRandomKey; timeouts and failures only show a message and
 * leave the screen as it is.
 */
package com.chinaums.pppay;

import android.content.Context;

import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class GetRandomKeyCallback extends BaseActionCallback
{
    final IdentityVerifyActivity activity;

    GetRandomKeyCallback( IdentityVerifyActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onSuccess( Context context, BaseResponse baseresponse )
    {
        GetRandomKeyAction.Response response = (GetRandomKeyAction.Response)baseresponse;
        String s = response.keyId;
        String s1 = response.keyData;
        // Argument order is key id, then key data.
        IdentityVerifyActivity.handleRandomKey( activity, s, s1 );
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
