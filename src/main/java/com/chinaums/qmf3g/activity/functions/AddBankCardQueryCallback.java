/*
 * Handles the reply to the query for cards already bound, as the loading-view callback of the
 * add-bank-card screen. On success it parses the reply, copies its bindCardDetail list into a new
 * list and passes that to the activity's containsCard check. A match shows the bind_card_prompt
 * toast; otherwise the activity's next is called. Error and timeout replies do nothing here.
 */
package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否已经绑定银行卡
 */
class AddBankCardQueryCallback extends ActivityLoadingView {
    final ActivityAddBankCard activity;

    AddBankCardQueryCallback(ActivityAddBankCard paramActivityAddBankCard,
                             Activity paramActivity) {
        super(paramActivity);
        activity = paramActivityAddBankCard;
    }

    public void onError(BaseResponse paramBaseResponse, String errCode, String errMsg) {

    }

    public void onSuccess(BaseResponse paramBaseResponse) {
        ElectronVipCardDetailAction.CardRelatedResponse response = paramBaseResponse.fromJsonString(ElectronVipCardDetailAction.CardRelatedResponse.class);
        if (!response.hasError()) {
            // A null or empty bindCardDetail leaves this list empty, so containsCard always gets a
            // non-null list.
            List localArrayList = new ArrayList();
            List localList = response.bindCardDetail;
            if ((localList != null) && (localList.size() > 0)) {
                localArrayList.addAll(localList);
            }
            boolean bool = this.activity.containsCard(localArrayList);
            if (bool)
                this.activity.showToast(R.string.bind_card_prompt);
            else {
                this.activity.next();
            }
        }

    }

    public void onTimeOut(BaseResponse paramBaseResponse, String errCode, String errMsg) {
    }
}
