/*
 * Handles the reply to a random-key request from the card-info screen. On success it stores the
 * key id, encrypts the CVN and PIN inputs with the returned key data, then continues with
 * fillCardInfo. Timeouts and failures only show a message.
 */
package com.chinaums.pppay;

import android.content.Context;

import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

final class CardInfoRandomKeyCallback extends BaseActionCallback
{
    final InputCardInfoActivity activity;

    CardInfoRandomKeyCallback( InputCardInfoActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onSuccess( Context context, BaseResponse baseresponse )
    {
        // The cast result goes back into the same BaseResponse variable, so the lines below still
        // cast to reach the response fields.
        baseresponse = (GetRandomKeyAction.Response)baseresponse;
        activity.keyId = ((GetRandomKeyAction.Response) (baseresponse)).keyId;
        String s = ((GetRandomKeyAction.Response) (baseresponse)).keyData;
        // keyId is stored before this line because both encryption calls take it along with the
        // key data.
        activity.encryptedCvn = activity.cvnInput.getEncryptedText( s, activity.keyId );
        activity.encryptedPin = activity.pinInput.getEncryptedText( s, activity.keyId );
        // Called last, after encryptedCvn and encryptedPin are set on the activity.
        InputCardInfoActivity.fillCardInfo( activity );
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
