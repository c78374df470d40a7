/*
 * Handles the reply to the default-pay-mode query for cardless users. When the default is "01" it
 * checks the balance and either selects the balance or falls back to the card list. Any other
 * default goes straight to the card list.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.bank.WrapperBindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.DefaultPayModeAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class DefaultPayModeCallback extends DefaultRequestDialog {

    final OrderDetailFragment fragment;

    DefaultPayModeCallback(OrderDetailFragment fragment, ContextThemeWrapper activity, RequestTag requestTag, boolean flag) {
        super(activity, requestTag, flag);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Kept on the fragment because SupportCardListCallback, when nextAction is 1, passes it to
        // matchDefaultCard to find the default card.
        fragment.defaultPayModeResponse = response.fromJsonString(
                DefaultPayModeAction.DefaultPayModeResponse.class);
        if (!fragment.defaultPayModeResponse.hasError()) {
            // Stored so the later pay-mode tap in onClick can branch on it again without a new
            // query.
            fragment.payMethod = fragment.defaultPayModeResponse.payMethod;
            if ("01".equals(fragment.payMethod)) {
                fragment.checkBalanceSufficient(QmfCommonUtils.formatAmount(
                        fragment.defaultPayModeResponse.acctBalance, 1));
                fragment.balanceWrapper = new WrapperBindBankCard(fragment.balanceCard, 1,
                        fragment.balanceSufficient ? 0 : 1);
                if (fragment.balanceSufficient) { // 如果余额充足
                    fragment.activity6.selectedCard = fragment.balanceWrapper;
                    fragment.activity6.lastCardNo = fragment.getString(R.string.paycenter_account_balance);
                    fragment.updatePayModeView(false);
                    // The discount query is only sent here when the balance is used. The card-list
                    // path sends it after a card is chosen.
                    fragment.requestMarketDiscount();
                } else {
                    // 请求绑定银行卡列表
                    fragment.requestSupportCardList();
                    // nextAction 1 makes the card-list reply select the default card or the first
                    // card, then query discounts.
                    fragment.nextAction = 1;
                }
            } else {
                fragment.requestSupportCardList();
                fragment.nextAction = 1;
            }
        } else {
            fragment.showToast(fragment.defaultPayModeResponse.errInfo);
            // A failed query leaves the screen in the add-card state.
            fragment.updatePayModeView(true);
        }
    }
}
