/*
 * Handles the bound-card list fetched when the seed is due. A "0000" reply with cards publishes
 * the list on BasicActivity. If the first card carries a seed, it saves the seed information and
 * moves to DialogPayActivity. Error replies and empty lists show errInfo, and timeouts and
 * failures are not overridden here.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.action.GetBindBankCardListAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

final class SeedDueBankListCallback extends BaseActionCallback {
    final SeedDueIdentifyActivity activity;

    SeedDueBankListCallback(SeedDueIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        GetBindBankCardListAction.Response response = (GetBindBankCardListAction.Response) baseResponse;
        if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
            ArrayList<SeedItemInfo> seedItems = response.paymentMediaDetail;
            // A null or empty list is treated like an error and shows errInfo, even though the
            // code was "0000".
            if (seedItems != null && seedItems.size() > 0) {
                UserInfo userInfo = new UserInfo();
                // The user identity comes from the static UserBasicInfo fields, so those must be
                // filled in before this reply arrives.
                userInfo.accountNo = UserBasicInfo.ACCOUNTNO;
                userInfo.usrsysid = UserBasicInfo.USRSYSID;
                userInfo.realName = UserBasicInfo.REALNAME;
                userInfo.mobile = UserBasicInfo.MOBILE;
                // The list is published before the seed check, so it is kept even when the flow
                // stops below.
                BasicActivity.seedItemList = seedItems;
                // Only the first card's seed is checked. If it is empty, the method returns with
                // no message and no navigation.
                if (!TextUtils.isEmpty(seedItems.get(0).seed)) {
                    AppUtil.saveSeedInfo(activity, userInfo, seedItems, response.defaultPayCard);
                    // FLAG_ACTIVITY_NEW_TASK is set on the intent, and this activity is finished
                    // right after starting the payment dialog.
                    activity.startActivity(new Intent(activity, DialogPayActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    activity.finish();
                    return;
                }
                return;
            }
            DialogUtil.showMessage(context, response.errInfo);
            return;
        }
        DialogUtil.showMessage(context, response.errInfo);
    }
}
