/*
 * On click, opens a help dialog that explains how paying a set amount with one's own bank card
 * raises the certification level and the payment limit.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.util.Constants;

/**
 * 认证等级说明。
 */
class CertTipClickListener implements View.OnClickListener {
    final BankCardDialog payView;

    CertTipClickListener(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        new HelpConfirmDialog(payView.getContext(), "认证等级说明",
                "使用本人银行卡支付" + Constants.AUTH_PAY_AMOUNT + "元完成认证后，身份认证等级提升，可使用更高的支付额度。",
                "关闭", "知道了").showDialog();
    }
}
