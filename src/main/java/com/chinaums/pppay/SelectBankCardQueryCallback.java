/*
 * Handles the bound-card list query for the card-selection screen. A good reply updates the
 * account balance and stores the list in a static field on BasicActivity, then redraws the cards.
 * The field chosen depends on the pay type and showDialog. The activity's loadStatus ends at 1 on
 * timeout, failure, an error code or an empty list, and at 0 after a normal load.
 */
package com.chinaums.pppay;

import android.content.Context;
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

final class SelectBankCardQueryCallback extends BaseActionCallback {
    /**
     * This is unboxed in onSuccess, so it must not be null when the non-alternate branch runs.
     */
    final Boolean showDialog;
    final SelectBankCardActivity activity;

    SelectBankCardQueryCallback(SelectBankCardActivity activity, Boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public final void onTimeout(Context context) {
        super.onTimeout(context);
        // The base class runs its own timeout handling first. Then loadStatus is marked as failed.
        activity.loadStatus = 1;
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        GetBindBankCardListAction.Response response = (GetBindBankCardListAction.Response) baseResponse;
        if (!TextUtils.isEmpty(response.errCode) && response.errCode.equals("0000")) {
            ArrayList<SeedItemInfo> seedItems = response.paymentMediaDetail;
            // A "0000" reply with no cards marks the load as failed but shows no message and does
            // not refresh the list.
            if (seedItems == null || seedItems.size() <= 0) {
                activity.loadStatus = 1;
            } else {
                activity.accountBalance = AppUtil.getAccountBalance(seedItems);
                // The global balance is overwritten only when a balance could be worked out, so an
                // empty result keeps the earlier value.
                if (!AppUtil.isEmpty(activity.accountBalance)) {
                    UserBasicInfo.ACCOUNTBALANCE = activity.accountBalance;
                }
                UserInfo userInfo = new UserInfo();
                // Coming from DialogPayActivity, the account number and system id are read from
                // saved preferences. Otherwise they come from the static UserBasicInfo fields.
                if (activity.fromPage.equals(DialogPayActivity.class.getSimpleName())) {
                    userInfo.accountNo = AppUtil.getPreference(activity.getApplicationContext(), "accountNo");
                    userInfo.usrsysid = AppUtil.getPreference(activity.getApplicationContext(), "usrsysid");
                } else {
                    userInfo.accountNo = UserBasicInfo.ACCOUNTNO;
                    userInfo.usrsysid = UserBasicInfo.USRSYSID;
                }
                userInfo.realName = UserBasicInfo.REALNAME;
                userInfo.mobile = UserBasicInfo.MOBILE;
                // Pay types "2" and "5" store the list in altSeedItemList and leave loadStatus
                // untouched. Any other type goes through the seed logic and sets loadStatus to 0.
                if (BasicActivity.payType.equals("2") || BasicActivity.payType.equals("5")) {
                    BasicActivity.altSeedItemList = seedItems;
                } else {
                    if (showDialog) {
                        // When showDialog is true, the seed is saved only if updates are not
                        // restricted or the caller is DialogPayActivity, and only if the first
                        // card has a seed. When it is false, the list is just published.
                        if ((!BasicActivity.restrictSeedUpdate
                                || activity.fromPage.equals(DialogPayActivity.class.getSimpleName()))
                                && !TextUtils.isEmpty(seedItems.get(0).seed)) {
                            AppUtil.saveSeedInfo(activity, userInfo, seedItems, response.defaultPayCard);
                        }
                    } else {
                        BasicActivity.seedItemList = seedItems;
                    }
                    activity.loadStatus = 0;
                }
                // The card list is redrawn in both branches, once the static lists have been
                // updated.
                activity.refreshCardList();
            }
            return;
        }
        // Any errCode other than "0000", including a null one, marks the load as failed and shows
        // errInfo.
        activity.loadStatus = 1;
        DialogUtil.showMessage(context, response.errInfo);
    }

    @Override
    public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
        super.onFailure(context, errCode, errMsg, response);
        // The base class handles the failure first, then loadStatus is set to 1 so the screen
        // knows the load did not complete.
        activity.loadStatus = 1;
    }
}
