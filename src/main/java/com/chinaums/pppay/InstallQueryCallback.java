/*
 * Handles the instalment-plan query. On success it appends the returned plans to
 * ActivitySelectInstall's list and refreshes the adapter so the new rows appear. Timeouts show a
 * connection-timeout message, and errors show the server's message.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chinaums.pppay.model.InstalmentInfo;
import com.chinaums.pppay.net.action.GetInstallInfoAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

final class InstallQueryCallback extends BaseActionCallback {

    final ActivitySelectInstall activity;

    InstallQueryCallback(ActivitySelectInstall install) {
        activity = install;
    }

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse basrResponse) {
        GetInstallInfoAction.Response response = (GetInstallInfoAction.Response) basrResponse;
        // isEmpty is checked first, so a missing errCode counts as failure instead of throwing.
        // Any code other than "0000" is ignored and no message is shown.
        if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
            ArrayList<InstalmentInfo> installmentInfoList = response.instalmentInfo;
            Log.v("TAG", "-----------installmentInfoList.size() = " + installmentInfoList.size());

            // addAll appends rather than replaces, so running the query again adds its plans to
            // those already shown.
            activity.instalmentList.addAll(installmentInfoList);
            activity.instalmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Context context, String errCode, String errMsg, BaseResponse basrResponse) {
        DialogUtil.showMessage(context, errMsg);
        Log.e("TAG", "-----------onError = " + errMsg);
    }

}
