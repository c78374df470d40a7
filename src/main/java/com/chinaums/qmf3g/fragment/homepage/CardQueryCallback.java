/*
 * Handles the card-bag query response and switches FragmentCardBag between its panels through
 * showReloadView. Errors, timeouts and a response flagged as an error all select panel 3. No bound
 * cards selects panel 1. Otherwise panel 2 is shown and the cards are passed to bindData.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户卡包状态查询回调
 *
 */
class CardQueryCallback extends ActivityLoadingView {
    final FragmentCardBag cardBag;

    CardQueryCallback(FragmentCardBag cardBag, Activity activity) {
        super(activity);
        this.cardBag = cardBag;
    }

    @Override
    public void onError(final BaseResponse response, final String code,
            final String message) {
        // 加载失败
        cardBag.showReloadView(3);
    }

    @Override
    public void onSuccess(final BaseResponse response) {
        // The raw response is parsed into the card-detail response type before its error flag is
        // checked.
        final ElectronVipCardDetailAction.CardRelatedResponse rsp = response
                .fromJsonString(ElectronVipCardDetailAction.CardRelatedResponse.class);
        if (rsp.hasError()) {
            // 加载失败
            cardBag.showReloadView(3);
        } else {

            List<BindAllCard> cardsInfo = new ArrayList<>();
            List<BindAllCard> list = rsp.bindCardDetail;
            // Copying into a fresh list means cardsInfo is never null, so a null and an empty
            // bindCardDetail both end in the empty-bag panel.
            if (null != list && list.size() > 0) {
                cardsInfo.addAll(list);
            }
            if (null == cardsInfo || cardsInfo.size() == 0) {
                // 卡包为空
                cardBag.showReloadView(1);
            } else {
                // 加载成功
                cardBag.showReloadView(2);
                // The list panel is made visible first, then filled; bindData rebuilds the
                // fragment's list from these cards.
                cardBag.bindData(cardsInfo);
            }

            return;
        }
    }

    @Override
    public void onTimeOut(final BaseResponse response, final String code,
            final String message) {
        // 加载失败
        cardBag.showReloadView(3);
    }
}
