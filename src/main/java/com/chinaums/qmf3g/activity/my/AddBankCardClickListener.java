/*
 * Handles clicks on the add-card entry of ActivityBankCard. If the identity is verified, it opens
 * ActivityAddBankCard directly. Otherwise it retargets the same intent to real-name certification
 * and starts it only after the user confirms a prompt.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.xm.xmsmk.R;

class AddBankCardClickListener implements View.OnClickListener {
    final ActivityBankCard activity;

    AddBankCardClickListener(ActivityBankCard activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// 跳转到绑卡界面
		Intent addBankIntent = new Intent();
		addBankIntent
                .setClass(activity, ActivityAddBankCard.class);
		boolean isAuth = com.chinaums.qmf3g.common.cons.QmfCommonUtils
				.isIdentityVerified();
		if (isAuth) {
            // Both paths use request code 2, so ActivityBankCard gets the result under the same
            // code whichever screen was opened.
            activity.startActivityForResult(addBankIntent, 2);
		} else {
			addBankIntent.setClass(activity,
					ActivityRealNameCertification.class);
			com.chinaums.qmf3g.common.cons.QmfCommonUtils.showCopyDialog(
                    activity,
                    activity.getResources().getString(R.string.prompt),
					"您的账户还没有实名认证，确定要实名认证吗？",
					new AddBankCardConfirmHandler(this, addBankIntent));
		}
	}

}
