/*
 * Action callback that, when fired, dismisses the activity's dialog and sends a save-trust-device
 * request carrying this device's id. The reply goes to a SaveTrustDeviceCallback built from the
 * same activity, response, list and extra string, so the verify result carries through to the next
 * step.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.net.action.SaveTrustDeviceAction;
import com.chinaums.pppay.util.ActionCallback;
import com.chinaums.pppay.util.AppUtil;

import java.util.ArrayList;

final class SaveTrustDeviceChoiceCallback implements ActionCallback
{
    final IdentityVerifyActivity activity;
    final IdentityVerifyAction.Response response;
    final ArrayList list;
    final String extra;

    SaveTrustDeviceChoiceCallback( IdentityVerifyActivity activity1, IdentityVerifyAction.Response response1, ArrayList arraylist, String s )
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
        SaveTrustDeviceAction.Request request = new SaveTrustDeviceAction.Request();
        request.msgType = "79904184";
        request.deviceId = AppUtil.getDeviceId( activity.getApplicationContext() );
        // Sent with the SLOW timeout setting.
        NetManager.sendRequest( activity, request, NetManager.TIMEOUT.SLOW, SaveTrustDeviceAction.Response.class, new SaveTrustDeviceCallback( activity, response, list, extra ) );
    }
}
