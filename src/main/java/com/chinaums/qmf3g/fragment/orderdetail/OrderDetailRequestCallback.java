/*
 * Handles the order-detail reply that starts the whole flow. It applies order data, then the
 * allowed pay methods, then the values derived from them, in that order because each step reads
 * what the previous one wrote. It then chooses the first follow-up query from identity
 * verification, cardless mode and the pay codes. An error or timeout shows a one-button dialog
 * whose confirm closes the pay center.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.CardTypeUtil;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetOrderDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

/**
 * Request callback for order detail query.
 */
class OrderDetailRequestCallback extends DefaultRequestDialog {

    final OrderDetailFragment fragment;

    OrderDetailRequestCallback(OrderDetailFragment fragment, ContextThemeWrapper activity, RequestTag requestTag, boolean flag) {
        super(activity, requestTag, flag);
        this.fragment = fragment;
    }

    @Override
    public void onError(BaseResponse baseobject, String errorCode, String errorMessage) {
        // The dialog's confirm listener finishes the activity, so a failed order query ends the
        // payment instead of leaving an empty screen.
        DialogUtils.showOneButtonDialog(fragment.activity6,
                fragment.getString(R.string.paycenter_query_order_tip),
                fragment.getString(R.string.coupon_dialog_btn_cancle),
                false, new OrderErrorConfirmListener(this));
    }

    @Override
    public void onSuccess(BaseResponse response) {
        GetOrderDetailAction.GetOrderDetailResponse r = response.fromJsonString(
                GetOrderDetailAction.GetOrderDetailResponse.class);
        fragment.applyOrderDetail(r);
        fragment.applyPayMethods(r);
        fragment.refreshPayInfo();

        // Users without identity verification skip all card and balance queries and land in the
        // add-card state.
        if (QmfCommonUtils.isIdentityVerified()) { // 卡信息相关业务处理
            if (fragment.activity6.isCardless) {
                // For cardless users, balance preference and card-pay availability come from codes
                // 37 and 36. The default-pay-mode reply then decides the selection.
                fragment.balanceFirst = CardTypeUtil.hasCode37(fragment.activity6.choosePayTypes);
                fragment.cardPayAvailable = CardTypeUtil.hasCode36(fragment.activity6.choosePayTypes);
                fragment.requestDefaultPayMode();
            } else { // 已绑卡用户
                // For bound-card users, code 3 sets balance preference and codes 4 or 32 set
                // card-pay availability.
                fragment.balanceFirst = CardTypeUtil.hasCode3(fragment.activity6.choosePayTypes);
                fragment.cardPayAvailable = CardTypeUtil.hasCode4or32(fragment.activity6.choosePayTypes);
                if (fragment.balanceFirst) { // 优先使用余额
                    fragment.requestBalance();
                    // payType 1 makes BalanceCallback select the balance when it is enough, or
                    // otherwise fall back to cards.
                    fragment.payType = 1;
                } else {
                    if (fragment.cardPayAvailable) {
                        fragment.requestSupportCardList();
                        // nextAction 3 makes the card-list reply select the first card.
                        fragment.nextAction = 3;
                    } else {
                        // Neither balance nor card payment is allowed, so only adding a card is
                        // offered.
                        fragment.updatePayModeView(true);
                    }
                }
            }
            // 卡信息相关业务处理结束
        } else {
            // 未实名认证的用户
            fragment.updatePayModeView(true);
        }
    }

    @Override
    public void onTimeOut(BaseResponse baseobject, String errorCode, String errorMessage) {
        // A timeout is handled like an error, with its own message and the same closing confirm.
        DialogUtils.showOneButtonDialog(fragment.activity6,
                fragment.getString(R.string.timeout_tip),
                fragment.getString(R.string.coupon_dialog_btn_cancle),
                false, new OrderTimeoutConfirmListener(this));
    }
}
