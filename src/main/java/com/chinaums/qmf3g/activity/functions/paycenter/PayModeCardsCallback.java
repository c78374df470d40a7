/*
 * Parses the reply for the cards that can pay. A reply without an error passes its bindCardDetail
 * to the screen's showCards; an error reply shows its errInfo as a toast, and an error with an
 * empty message is dropped without notice.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.text.TextUtils;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PayCenterSupportCardListAction.PayCenterSupportCardListResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

/**
 * Hands the bound cards that pay to ActivitySelectPayMode's list.
 */
class PayModeCardsCallback extends DefaultRequestDialog {

    final ActivitySelectPayMode mode;

    PayModeCardsCallback(ActivitySelectPayMode mode, RequestTag tag) {
        // The activity also serves as the context for the base request dialog.
        super(mode, tag, false);
        this.mode = mode;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        PayCenterSupportCardListResponse cards = response.fromJsonString(PayCenterSupportCardListResponse.class);
        if (!cards.hasError()) {
            mode.showCards(cards.bindCardDetail);
        } else if (!TextUtils.isEmpty(cards.errInfo)) {
            mode.showToast(cards.errInfo);
        }
    }
}
