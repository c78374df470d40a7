/*
 * On click, shows an OccupiedDialog that names the cardNo from the PayDialog's order info and
 * tells the user to reorder with the merchant to use another account; with no cardNo nothing
 * happens.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class OccupiedCardClickListener implements View.OnClickListener {
    final PayDialog owner;

    OccupiedCardClickListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String cardNo = (String) owner.orderInfo.get("cardNo");
		if (cardNo != null) {
			new OccupiedDialog(owner.getContext())
					.setMessage(
							"当前订单已被健康通("
									+ cardNo
									+ ")占用，如需使用其他帐号支付，请返回商户重新下单")
					.show();
		}
    }
}
