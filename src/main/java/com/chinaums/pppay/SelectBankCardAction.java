/*
 * Action callback that moves the identity screen to SelectBankCardActivity, passing the
 * WelcomeActivity class name, the same navigation a successful trust-device delete makes.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class SelectBankCardAction implements ActionCallback
{
    final IdentityVerifyActivity activity;

    SelectBankCardAction( IdentityVerifyActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onAction()
    {
        IdentityVerifyActivity.navigateTo( activity, com.chinaums.pppay.SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "" );
    }
}
