/*
 * Handles the reply to a delete-trust-device request on the identity screen. Only an errCode of
 * exactly "0000" counts as success and moves on to SelectBankCardActivity. Any other result shows
 * a message and calls resetToInput, whether it is a bad code, a timeout or a failure.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.net.action.DeleteTrustDeviceAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class DeleteTrustDeviceCallback extends BaseActionCallback
{
    final IdentityVerifyActivity activity;

    DeleteTrustDeviceCallback( IdentityVerifyActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onSuccess( Context context, BaseResponse baseresponse )
    {
        DeleteTrustDeviceAction.Response response = (DeleteTrustDeviceAction.Response)baseresponse;
        // isEmpty runs first so a null errCode takes the error path instead of throwing on equals.
        if( TextUtils.isEmpty( response.errCode ) || !response.errCode.equals( "0000" ) )
        {
            DialogUtil.showMessage( context, response.errInfo );
            IdentityVerifyActivity.resetToInput( activity );
            return;
        } else
        {
            // Same navigation that SelectBankCardAction performs, tagged with the WelcomeActivity
            // class name.
            IdentityVerifyActivity.navigateTo( activity, com.chinaums.pppay.SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "" );
            return;
        }
    }

    @Override
    public final void onTimeout( Context context )
    {
        DialogUtil.showMessage( context, context.getResources().getString( R.string.connect_timeout ) );
        IdentityVerifyActivity.resetToInput( activity );
    }

    @Override
    public final void onFailure( Context context, String s, String s1, BaseResponse baseresponse )
    {
        DialogUtil.showMessage( context, s1 );
        IdentityVerifyActivity.resetToInput( activity );
    }
}
