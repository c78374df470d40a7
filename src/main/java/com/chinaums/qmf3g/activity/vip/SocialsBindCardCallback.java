/*
 * Loads the user's bound cards for ActivitySocialsQuery and appends any that come back to its
 * bindCards list. An error reply, a null list or an empty list adds nothing.
 */
package com.chinaums.qmf3g.activity.vip;

import android.app.Activity;

import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

import java.util.List;

class SocialsBindCardCallback extends com.chinaums.qmf3g.dialog.ActivityLoadingView {
    final ActivitySocialsQuery query;

    SocialsBindCardCallback(ActivitySocialsQuery query, Activity activity) {
        super(activity);
        this.query = query;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ElectronVipCardDetailAction.CardRelatedResponse result = response.fromJsonString(ElectronVipCardDetailAction.CardRelatedResponse.class);
        if(!result.hasError()) {
            List<BindAllCard> bindCardDetail = result.bindCardDetail;
            if(bindCardDetail != null && bindCardDetail.size() > 0) {
                // Cards are appended rather than replacing earlier entries, so a repeated request
                // adds them again.
                this.query.bindCards.addAll(bindCardDetail);
            }
        }

    }

    /**
     * Neither failure path calls the base class handlers, and both leave bindCards untouched.
     */
    @Override
    public void onError(BaseResponse response, String errorCode, String errorMsg) {
    }

    @Override
    public void onTimeOut(BaseResponse response, String errorCode, String errorMsg) {
    }
}
