/*
 * Handles the reply to the supported-card query. It stores the returned cards on the activity and
 * then acts on fragment.nextAction, which the caller set when it sent the query. On error or
 * timeout the screen switches to the add-card state.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PayCenterSupportCardListAction.PayCenterSupportCardListResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class SupportCardListCallback extends DefaultRequestDialog {

    final OrderDetailFragment fragment;

    SupportCardListCallback(OrderDetailFragment fragment, ContextThemeWrapper activity, RequestTag requestTag, boolean flag) {
        super(activity, requestTag, flag);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        PayCenterSupportCardListResponse r = response.fromJsonString(
                PayCenterSupportCardListResponse.class);
        // The list is stored before the error check, so an error reply still replaces the previous
        // card list.
        fragment.activity6.bindBankCardList = r.bindCardDetail;
        if (!r.hasError()) {
            switch (fragment.nextAction) {
                // Case 1 comes from DefaultPayModeCallback. It prefers the card named in the
                // default-pay-mode reply, falls back to the first card, and then queries
                // discounts.
                case 1:
                    if (fragment.matchDefaultCard(fragment.defaultPayModeResponse)) {
                        fragment.updatePayModeView(false);
                    } else {
                        fragment.selectFirstCard();
                    }
                    // 这时候查询一把营销活动信息
                    fragment.requestMarketDiscount();
                    break;
                // Case 2 (balance too low) and case 3 (balance not preferred) both select the
                // first card.
                case 2:
                    fragment.selectFirstCard();
                    break;
                case 3:
                    fragment.selectFirstCard();
                    break;
                // Case 4 comes from the cardless pay-mode tap. Discounts are applied to the fresh
                // cards before the list is built.
                case 4:
                    fragment.applyMarketDiscount();
                    fragment.showPayModeSelection();
                    break;
                // Case 5 comes from the bound-card tap with enough preferred balance and just
                // opens the selection.
                case 5:
                    fragment.showPayModeSelection();
                    break;
                default:
                    break;
            }
        } else {
            // An error reply only shows a toast and leaves the current selection and view
            // unchanged.
            fragment.showToast(r.errInfo);
        }
    }

    @Override
    public void onError(BaseResponse baseobject, String errorCode, String errorMessage) {
        fragment.updatePayModeView(true);
    }

    @Override
    public void onTimeOut(BaseResponse baseobject, String errorCode, String errorMessage) {
        fragment.updatePayModeView(true);
    }
}
