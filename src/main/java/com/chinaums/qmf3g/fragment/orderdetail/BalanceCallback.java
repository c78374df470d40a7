/*
 * Handles the reply to the account-balance query. It parses the balance, lets the fragment record
 * whether the balance covers the order, and builds the balance entry. It then picks the next step
 * from fragment.payType, which whoever launched the query set. On error or timeout it only hides
 * the balance line.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.bank.WrapperBindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.balance.GetMyBalanceAction.GetBalanceResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class BalanceCallback extends DefaultRequestDialog {

    final OrderDetailFragment fragment;

    BalanceCallback(OrderDetailFragment fragment, ContextThemeWrapper activity, RequestTag requestTag, boolean flag) {
        super(activity, requestTag, flag);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        GetBalanceResponse r = response.fromJsonString(GetBalanceResponse.class);
        // The balance must be checked first, because balanceSufficient is read by every case
        // below.
        if (!r.hasError()) {
            // 检查是否余额足够
            fragment.checkBalanceSufficient(QmfCommonUtils.formatAmount(r.acctBalance, 1));
            // payType records which path started the query. 1 comes from a bound-card user who
            // prefers balance, 2 from a user without identity verification who has an account, 3
            // from a cardless tap on the pay-mode row, and 4 from a bound-card user who does not
            // prefer balance.
            switch (fragment.payType) {
                case 1:
                    // The third argument is 0 when the balance is sufficient and 1 when it is not.
                    // For example, a balance of 100.00 on an order of 100.00 gives 1, because the
                    // check uses strict greater-than.
                    fragment.balanceWrapper = new WrapperBindBankCard(fragment.balanceCard, 1,
                            fragment.balanceSufficient ? 0 : 1);
                    if (fragment.balanceSufficient) {
                        fragment.activity6.lastCardNo = fragment.getString(R.string.paycenter_account_balance);
                        fragment.activity6.selectedCard = fragment.balanceWrapper;
                        fragment.updatePayModeView(false);
                    } else {
                        if (fragment.cardPayAvailable) {
                            // 余额不足、同时绑卡支付可用
                            fragment.requestSupportCardList();
                            // With nextAction 2, SupportCardListCallback selects the first
                            // returned card.
                            fragment.nextAction = 2;
                        } else {
                            // 余额不足，显示添加银行卡
                            fragment.updatePayModeView(true);
                        }
                    }
                    break;
                case 2:
                case 3:
                    fragment.balanceWrapper = new WrapperBindBankCard(fragment.balanceCard, 1,
                            fragment.balanceSufficient ? 0 : 1);
                    // 选择支付方式
                    fragment.showPayModeSelection();
                    break;
                case 4:
                    // For payType 4 the third argument is fixed at 2 whether or not the balance is
                    // sufficient.
                    fragment.balanceWrapper = new WrapperBindBankCard(fragment.balanceCard, 1, 2);
                    fragment.showPayModeSelection();
                    break;
                default:
                    break;
            }
        } else {
            // An error reply only shows a toast and leaves the pay-mode view as it was.
            fragment.showToast(r.errInfo);
        }
    }

    @Override
    public void onError(BaseResponse baseobject, String errorCode, String errorMessage) {
        fragment.balanceView.setVisibility(View.GONE);
    }

    @Override
    public void onTimeOut(BaseResponse baseobject, String errorCode, String errorMessage) {
        fragment.balanceView.setVisibility(View.GONE);
    }
}
