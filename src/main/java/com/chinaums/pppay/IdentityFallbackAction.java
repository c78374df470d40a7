/*
 * Action callback that, when fired, hands the identity screen to handlePayType with the pay type
 * "2".
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class IdentityFallbackAction implements ActionCallback
{
    final IdentityVerifyActivity activity;

    IdentityFallbackAction( IdentityVerifyActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onAction()
    {
        IdentityVerifyActivity.handlePayType( activity, "2" );
    }
}
