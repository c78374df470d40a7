/*
 * Processes the identity-verify reply and decides where the user goes next. A success response
 * updates the user session, the stored user info and shared BasicActivity statics, then branches.
 * No bound card leads to AddCardActivity, and pay mode "2" leads to AddCardActivity or
 * DialogQuickPayActivity by card count. Cards needing binding go to AddCardActivity. Otherwise the
 * pay card and optional token are set before the quick-pay route or saving seed data. Errors,
 * timeouts and failures show a message when one is available.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.pppay.app.UserSession;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

final class IdentityVerifyResponseCallback extends BaseActionCallback
{
    final IdentityVerifyActivity activity;

    IdentityVerifyResponseCallback( IdentityVerifyActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onSuccess( Context context, BaseResponse baseresponse )
    {
        IdentityVerifyAction.Response response = (IdentityVerifyAction.Response)baseresponse;
        // errCode must be non-null, as equals is called on it directly. An error with an empty
        // errInfo returns without dismissing progress or showing anything.
        if( !response.errCode.equals( "0000" ) )
        {
            if( !TextUtils.isEmpty( response.errInfo ) )
            {
                IdentityVerifyActivity.dismissProgress( activity );
                DialogUtil.showMessage( context, response.errInfo );
            }
            return;
        }
        ArrayList<SeedItemInfo> arraylist = response.paymentMediaDetail;
        // Without user info or a media list, the response is dropped and progress is dismissed.
        if( response.userInfo == null || arraylist == null )
        {
            IdentityVerifyActivity.dismissProgress( activity );
            DialogUtil.showMessage( context, context.getResources().getString( R.string.empty_response ) );
            return;
        }
        // The balance is derived from the media list before the user is saved, so both saved
        // copies carry it.
        response.userInfo.acctBalance = AppUtil.getAccountBalance( arraylist );
        UserSession.saveUser( response.userInfo, response.userInfo.loginName );
        AppUtil.saveUserInfo( response.userInfo );
        // An empty withoutPinAmt leaves the previous static value in place.
        if( !TextUtils.isEmpty( response.withoutPinAmt ) )
        {
            BasicActivity.withoutPinAmt = response.withoutPinAmt;
        }
        String s = response.defaultPayCard;
        // A default card of "-1" or a list with no bound card always ends on AddCardActivity with
        // "bindFirstCard"; only the statics set beforehand differ by pay mode.
        if( "-1".equals( s ) || !AppUtil.hasBoundCard( arraylist ) )
        {
            // payMode must be non-null, as equals is called on it.
            if( BasicActivity.payMode.equals( "2" ) )
            {
                BasicActivity.quickPayCardList = arraylist;
                BasicActivity.quickPayCard = AppUtil.selectPayCard( response.userInfo, arraylist, s );
                if( WelcomeActivity.statusFlag != null )
                {
                    WelcomeActivity.statusFlag.equals( "NAN" );
                }
                IdentityVerifyActivity.navigateTo( activity, com.chinaums.pppay.AddCardActivity.class, "bindFirstCard", "" );
                return;
            } else
            {
                BasicActivity.needBindCard = true;
                BasicActivity.bindCardList = arraylist;
                IdentityVerifyActivity.navigateTo( activity, com.chinaums.pppay.AddCardActivity.class, "bindFirstCard", "" );
                return;
            }
        }
        // Pay mode "2" with a bound card stores the list and the selected card first. A list of at
        // most one entry then goes to AddCardActivity, and a longer list opens
        // DialogQuickPayActivity.
        if( BasicActivity.payMode.equals( "2" ) )
        {
            BasicActivity.quickPayCardList = arraylist;
            BasicActivity.quickPayCard = AppUtil.selectPayCard( response.userInfo, arraylist, s );
            if( arraylist.size() <= 1 )
            {
                IdentityVerifyActivity.navigateTo( activity, com.chinaums.pppay.AddCardActivity.class, "bindFirstCard", "" );
                return;
            } else
            {
                // Order and merchant values from WelcomeActivity and this activity are bundled
                // under extra_args, and this activity finishes right after starting the new one.
                Intent intent = new Intent( activity, DialogQuickPayActivity.class );
                Bundle bundle = new Bundle();
                bundle.putString( "amount", WelcomeActivity.amount );
                bundle.putString( "merchantId", activity.merchantId );
                bundle.putString( "merOrderId", WelcomeActivity.merOrderId );
                bundle.putString( "merchantUserId", activity.merchantUserId );
                bundle.putString( "notifyUrl", WelcomeActivity.notifyUrl );
                bundle.putString( "sign", WelcomeActivity.sign );
                bundle.putString( "timeOut", WelcomeActivity.timeOut );
                intent.putExtra( "extra_args", bundle );
                intent.addFlags( 0x10000000 );
                activity.startActivity( intent );
                activity.finish();
                return;
            }
        }
        // && binds tighter than ||, so this reads as (list non-null and needsBindCard) or no bound
        // card.
        if( arraylist != null && AppUtil.needsBindCard( arraylist ) || !AppUtil.hasBoundCard( arraylist ) )
        {
            BasicActivity.needBindCard = true;
            BasicActivity.bindCardList = arraylist;
            // A blank defaultPayCard falls back to selecting with "0".
            if( AppUtil.isBlank( response.defaultPayCard ) )
            {
                BasicActivity.bindCard = AppUtil.selectPayCard( response.userInfo, arraylist, "0" );
            } else
            {
                BasicActivity.bindCard = AppUtil.selectPayCard( response.userInfo, arraylist, response.defaultPayCard );
            }
            IdentityVerifyActivity.navigateTo( activity, com.chinaums.pppay.AddCardActivity.class, "bindFirstCard", "" );
            return;
        }
        // Token fields are copied only when tokenMode is "1" and isTokenReady accepts the
        // response; clear is called before the four fields are set.
        if( !AppUtil.isBlank( BasicActivity.tokenMode ) && "1".equals( BasicActivity.tokenMode ) && AppUtil.isTokenReady( response ) )
        {
            activity.payTokenInfo.clear();
            activity.payTokenInfo.paySn = response.sn;
            activity.payTokenInfo.payToken = response.token;
            activity.payTokenInfo.payTokenEndDate = response.endDate;
            activity.payTokenInfo.payTokenInvalidTime = response.invalidTime;
        }
        // payCard is chosen here for both of the remaining routes.
        activity.payCard = AppUtil.selectPayCard( response.userInfo, arraylist, response.defaultPayCard );
        // verifyType "0001" on a supported device takes the quick-pay route. Any other case saves
        // seed and coupon data and returns the screen to input.
        if( activity.verifyType.equals( "0001" ) && AppUtil.isDeviceSupported( activity.getApplicationContext() ) )
        {
            IdentityVerifyActivity.handleQuickPayRoute( activity, response, arraylist, s );
            return;
        } else
        {
            AppUtil.saveSeedInfo( activity, response.userInfo, arraylist, response.defaultPayCard );
            AppUtil.saveCouponHexNo( activity, response.couponHexNo );
            IdentityVerifyActivity.resetToInput( activity );
            return;
        }
    }

    @Override
    public final void onTimeout( Context context )
    {
        // Unlike onFailure, a timeout always dismisses progress.
        IdentityVerifyActivity.dismissProgress( activity );
        DialogUtil.showMessage( context, context.getResources().getString( R.string.connect_timeout ) );
    }

    @Override
    public final void onFailure( Context context, String s, String s1, BaseResponse baseresponse )
    {
        // An empty message skips both the progress dismissal and the dialog.
        if( !TextUtils.isEmpty( s1 ) )
        {
            IdentityVerifyActivity.dismissProgress( activity );
            DialogUtil.showMessage( context, s1 );
        }
    }
}
