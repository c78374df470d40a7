/*
 * Loading-view callback for the card-list request. On success it parses the response, joins the
 * two bound-card lists and passes the result to the fragment; errors and timeouts report state 3.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表请求回调.
 * Class BankCardRequestCallback.
 *
 */
class BankCardRequestCallback extends ActivityLoadingView {
    final BankCardListFragment cardFragment;

    BankCardRequestCallback(BankCardListFragment cardFragment, Activity activity) {
        super(activity);
        this.cardFragment = cardFragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ElectronVipCardDetailAction.BankCardRelatedResponse bankCardResponse = response.fromJsonString(
                ElectronVipCardDetailAction.BankCardRelatedResponse.class);
        // An error flag in the response body counts as failure, state 3, even though the call
        // itself returned.
        if (bankCardResponse.hasError()) {
            cardFragment.setLoadState(3);
        } else {
            List<BindBankCard> cards = new ArrayList<BindBankCard>();
            List<BindBankCard> gdhBankCards = bankCardResponse.vaBindCardDetail;
            List<BindBankCard> otherBankCards = bankCardResponse.localBindCardDetail;
            // vaBindCardDetail entries come first, then localBindCardDetail entries, and null or
            // empty lists are skipped. For example, 2 and 1 cards give a list of 3.
            if (gdhBankCards != null && gdhBankCards.size() > 0) {
                cards.addAll(gdhBankCards);
            }
            if (otherBankCards != null && otherBankCards.size() > 0) {
                cards.addAll(otherBankCards);
            }
            // cards is never null here, so only emptiness matters. State 1 leaves the fragment's
            // existing list unchanged.
            if (cards == null || cards.size() == 0) {
                cardFragment.setLoadState(1);
            } else {
                // State 2 is set before the list is filtered and shown.
                cardFragment.setLoadState(2);
                cardFragment.updateCardList(cards);
            }
        }
    }

    @Override
    public void onError(BaseResponse response, String code, String message) {
        cardFragment.setLoadState(3);
    }

    @Override
    public void onTimeOut(BaseResponse response, String code, String message) {
        cardFragment.setLoadState(3);
    }
}
