/*
 * Collects the bound cards returned by a card-detail request into pay.bindCards.
 */
package com.chinaums.qmf3g.activity.vip;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

import java.util.List;

class BindCardListCallback extends ActivityLoadingView {
	final ActivityMedicatePay pay;

	BindCardListCallback(ActivityMedicatePay pay, Activity activity) {
		super(activity);
		this.pay = pay;
	}

	@Override
	public void onTimeOut(BaseResponse reponse, String method, String message) {

	}

	@Override
	public void onError(BaseResponse response, String type, String message) {

	}

	@Override
	public void onSuccess(BaseResponse response) {
		ElectronVipCardDetailAction.CardRelatedResponse resp = response
				.fromJsonString(ElectronVipCardDetailAction.CardRelatedResponse.class);
		if (!resp.hasError()) {
			List<BindAllCard> list = resp.bindCardDetail;
			// Cards are appended, not swapped in, so entries already in bindCards stay. A null or
			// empty list leaves bindCards unchanged.
			if (list != null && list.size() > 0) {

				pay.bindCards.addAll(list);
			}
		}
	}
}
