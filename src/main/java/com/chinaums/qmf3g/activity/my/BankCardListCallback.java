/*
 * Handles the result of ActivityBankCard's bank-card list request. Errors, timeouts and error
 * responses set state 3. Otherwise the two bound-card lists in the response are merged, and the
 * activity gets state 1 when the merge is empty, or state 2 plus the merged list.
 */
package com.chinaums.qmf3g.activity.my;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

class BankCardListCallback extends ActivityLoadingView {
    final ActivityBankCard activity;
    BankCardListCallback(ActivityBankCard activity, Activity ctx) {
        super(ctx);
        this.activity = activity;
    }
    
    @Override
    public void onError(BaseResponse resp, String title,
            String message) {
        activity.updateStateView(3);
    }
    
    @Override
    public void onSuccess(BaseResponse resp) {
        ElectronVipCardDetailAction.BankCardRelatedResponse bcrr = resp
                .fromJsonString(ElectronVipCardDetailAction.BankCardRelatedResponse.class);
        if (bcrr.hasError()) {
            activity.updateStateView(3);
        } else {
            List vaCards = bcrr.vaBindCardDetail;
            List sysCards = bcrr.localBindCardDetail;
            /* 合并两类绑定卡列表 */
            List cards = new ArrayList();
            if (vaCards != null && vaCards.size() > 0) {
                cards.addAll(vaCards);
            }
            if (sysCards != null && sysCards.size() > 0) {
                cards.addAll(sysCards);
            }
            if (cards == null || cards.size() == 0) {
                activity.updateStateView(1);
            } else {
                // The state is set before refreshCards receives the merged list.
                activity.updateStateView(2);
                activity.refreshCards(cards);
            }
        }
    }
    
    @Override
    public void onTimeOut(BaseResponse resp, String title,
            String message) {
        activity.updateStateView(3);
    }
}
