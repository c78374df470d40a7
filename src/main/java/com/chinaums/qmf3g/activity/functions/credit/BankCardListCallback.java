/*
 * Parses the bank-card query reply for ActivityCreditCardList and passes the cards on through
 * refreshCards. Timeouts and errors get empty handlers here, so they leave the list page
 * unchanged.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

class BankCardListCallback extends ActivityLoadingView {
    final ActivityCreditCardList cardListPage;

    BankCardListCallback(ActivityCreditCardList cardListPage, Activity activity) {
        super(activity);
        this.cardListPage = cardListPage;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ElectronVipCardDetailAction.BankCardRelatedResponse resp = response.fromJsonString(ElectronVipCardDetailAction.BankCardRelatedResponse.class);
        if (!resp.hasError()) {
            // Cards from vaBindCardDetail come first, then those from localBindCardDetail; a null
            // or empty list adds nothing.
            List list = new ArrayList();
            List vaBindCardDetail = resp.vaBindCardDetail;
            List localBindCardDetail = resp.localBindCardDetail;
            if (vaBindCardDetail != null && vaBindCardDetail.size() > 0) {
                list.addAll(vaBindCardDetail);
            }
            if (localBindCardDetail != null && localBindCardDetail.size() > 0) {
                list.addAll(localBindCardDetail);
            }
            // When both lists are empty refreshCards is not called, so the list page keeps
            // whatever it already shows.
            if (list != null && list.size() != 0) {
                cardListPage.refreshCards(list);
            }
        }
    }

    @Override
    public void onTimeOut(BaseResponse response, String code, String errorInfo) {

    }

    @Override
    public void onError(BaseResponse response, String code, String errorInfo) {

    }
}
