/*
 * Handles the second order reply. On success it saves the returned order id in the activity's
 * phoneText and builds the password dialog. It then collects the dialog's six digit boxes, shows
 * it and attaches a PwdTextWatcher to the PE password field. On error it shows errInfo when
 * present.
 */
package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.SecondOrderAction.SecondOrderResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.util.ArrayList;

class SecondOrderCallback extends ActivityLoadingView {

	final ActivitySecondPay pay;
	/**
	 * 第二次下单回调
	 */
	SecondOrderCallback(ActivitySecondPay pay, Activity activity) {
		super(activity);
		this.pay = pay;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		SecondOrderResponse secondOrderResponse = response
				.fromJsonString(SecondOrderResponse.class);
		if (!secondOrderResponse.hasError()) {
			//下单成功，获取订单号
			pay.phoneText = secondOrderResponse.orderId;
			//创建密码软键盘dialog
			pay.passwordDialog = DialogUtils.createPassportDialog(pay);
			pay.passwordDialog.setContentView(R.layout.dialog_pay);
			// Kept on the activity; ThirdBizPayPrepareCallback later clears this field, so this
			// step must have run first.
			pay.pePayPassword = (PEEditText) pay.passwordDialog.findViewById(R.id.pay_password);
			//密码框
			final TextView pwd1 = (TextView) pay.passwordDialog.findViewById(R.id.pwd1);
			final TextView pwd2 = (TextView) pay.passwordDialog.findViewById(R.id.pwd2);
			final TextView pwd3 = (TextView) pay.passwordDialog.findViewById(R.id.pwd3);
			final TextView pwd4 = (TextView) pay.passwordDialog.findViewById(R.id.pwd4);
			final TextView pwd5 = (TextView) pay.passwordDialog.findViewById(R.id.pwd5);
			final TextView pwd6 = (TextView) pay.passwordDialog.findViewById(R.id.pwd6);
			// The order pwd1 to pwd6 matches the character positions that PwdTextWatcher indexes.
			final ArrayList<View> pwds = new ArrayList<View>();
			pwds.add(pwd1);
			pwds.add(pwd2);
			pwds.add(pwd3);
			pwds.add(pwd4);
			pwds.add(pwd5);
			pwds.add(pwd6);
			pay.showPasswordDialog();
			// PwdTextWatcher reaches uiHandler through this callback's pay field.
			pay.pePayPassword.addTextChangedListener(new PwdTextWatcher(this, pwds));
		}else{
			if (!TextUtils.isEmpty(secondOrderResponse.errInfo)) {
				pay.showToast(secondOrderResponse.errInfo);
			}
		}
	}

}
