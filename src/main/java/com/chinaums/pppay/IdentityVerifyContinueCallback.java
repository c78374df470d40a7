/*
 * Action callback that carries an identity-verify response, a list and an extra string. When
 * fired, it dismisses the activity's dialog and then passes all three unchanged to
 * IdentityVerifyActivity.saveTrustDevice.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.util.ActionCallback;

import java.util.ArrayList;

final class IdentityVerifyContinueCallback implements ActionCallback
{
    final IdentityVerifyActivity activity;
    final IdentityVerifyAction.Response response;
    final ArrayList list;
    final String extra;

    IdentityVerifyContinueCallback( IdentityVerifyActivity activity1, IdentityVerifyAction.Response response1, ArrayList arraylist, String s )
    {
        activity = activity1;
        response = response1;
        list = arraylist;
        extra = s;
    }

    @Override
    public final void onAction()
    {
        activity.dismissDialog();
        IdentityVerifyActivity.saveTrustDevice( activity, response, list, extra );
    }
}
