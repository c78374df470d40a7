/*
 * Proceeds directly when there is no card info, the card type is "1" or the verify step is
 * skipped. Otherwise it submits a non-empty code, or shows a message that the code cannot be
 * empty.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final PayDialog owner;

	SubmitClickListener(PayDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.cardInfo == null) {
			owner.proceed();
		} else if ("1".equals((String) owner.cardInfo.get("type"))) {
			owner.proceed();
		} else if (owner.isVerifyCodeSkipped()) {
			owner.proceed();
		} else if (!"".equals(owner.codeInput.getText().toString())
				&& owner.codeInput.getText() != null) {
			owner.submitVerifyCode();
		} else {
			owner.showMessage("验证码不能为空");
		}
	}
}
