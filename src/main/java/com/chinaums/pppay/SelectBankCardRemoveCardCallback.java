/*
 * Handles the reply to a card-removal request. The reply carries the updated card list, which
 * updates the balance, the stored lists and the selected card. A failure shows the error and then
 * reloads the card list through SelectBankCardRemoveRetryTask.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.action.RemoveBindCardAndUpdateAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

final class SelectBankCardRemoveCardCallback extends BaseActionCallback {
    final SelectBankCardActivity activity;

    SelectBankCardRemoveCardCallback(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        RemoveBindCardAndUpdateAction.Response response = (RemoveBindCardAndUpdateAction.Response) baseResponse;
        // An error code shows errInfo and returns early. This is the only path that skips the
        // removal-success message at the end.
        if (TextUtils.isEmpty(response.errCode) || !response.errCode.equals("0000")) {
            DialogUtil.showMessage(context, response.errInfo);
            return;
        } else {
            ArrayList<SeedItemInfo> seedItems = response.paymentMediaDetail;
            // An empty card list after removal marks the load as failed. The success message below
            // is still shown.
            if (seedItems == null || seedItems.size() <= 0) {
                activity.loadStatus = 1;
            } else {
                activity.accountBalance = AppUtil.getAccountBalance(seedItems);
                if (!AppUtil.isEmpty(activity.accountBalance)) {
                    UserBasicInfo.ACCOUNTBALANCE = activity.accountBalance;
                }
                UserInfo userInfo = new UserInfo();
                // The identity source matches SelectBankCardQueryCallback: preferences when coming
                // from DialogPayActivity, static UserBasicInfo fields otherwise.
                if (activity.fromPage.equals(DialogPayActivity.class.getSimpleName())) {
                    userInfo.accountNo = AppUtil.getPreference(activity.getApplicationContext(), "accountNo");
                    userInfo.usrsysid = AppUtil.getPreference(activity.getApplicationContext(), "usrsysid");
                } else {
                    userInfo.accountNo = UserBasicInfo.ACCOUNTNO;
                    userInfo.usrsysid = UserBasicInfo.USRSYSID;
                }
                userInfo.realName = UserBasicInfo.REALNAME;
                userInfo.mobile = UserBasicInfo.MOBILE;
                // Pay types "2" and "5" replace altSeedItemList and redraw the whole list. Other
                // types may save the seed, then refresh only the selected card and set loadStatus
                // to 0.
                if (BasicActivity.payType.equals("2") || BasicActivity.payType.equals("5")) {
                    BasicActivity.altSeedItemList = seedItems;
                    activity.refreshCardList();
                } else {
                    // The seed is saved only if updates are not restricted or the caller is
                    // DialogPayActivity, and only if the first card has a seed. Otherwise the
                    // stored seed information is left as it was.
                    if ((!BasicActivity.restrictSeedUpdate
                            || activity.fromPage.equals(DialogPayActivity.class.getSimpleName()))
                            && !TextUtils.isEmpty(seedItems.get(0).seed)) {
                        AppUtil.saveSeedInfo(activity, userInfo, seedItems, response.defaultPayCard);
                    }
                    activity.refreshSelectedCard();
                    activity.loadStatus = 0;
                }
            }
        }
        // This is reached after every "0000" reply, whether or not the returned list was empty.
        DialogUtil.showMessage(context, context.getResources().getString(R.string.ppplugin_remove_bindcard_ok));
    }

    @Override
    public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
        // errMsg is shown both as a dialog and as a toast. After 500 ms, loadCardList is called
        // through SelectBankCardRemoveRetryTask.
        DialogUtil.showMessage(context, errMsg);
        Toast.makeText(activity.getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
        activity.handler.postDelayed(new SelectBankCardRemoveRetryTask(this), 500);
    }
}
