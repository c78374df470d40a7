/*
 * Fills ActivityMySocialDetails from a person query response. Five sections (old, injury, work,
 * birth, basic) are each handled the same way. When a section's flag is "1", its layout is made
 * visible and its date and ¥-prefixed amount are filled in.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmSocialPersonMsgQAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class SocialDetailsCallback extends DefaultRequestDialog {
	final ActivityMySocialDetails details;

	SocialDetailsCallback(ActivityMySocialDetails details, ContextThemeWrapper context, RequestTag tag,
			boolean cancelable) {
		super(context, tag, cancelable);
		this.details = details;
	}

	@Override
	public void onError(BaseResponse response, String type, String message) {
		super.onError(response, type, message);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		XmSocialPersonMsgQAction.XmPersonQResponse resp = response.fromJsonString(XmSocialPersonMsgQAction.XmPersonQResponse.class);
		if (!resp.hasError()) {
			// Comparing with "1".equals also covers a null flag. Any value other than "1" skips
			// the section without hiding its layout, so the layout keeps whatever visibility it
			// had.
			if ("1".equals(resp.ylcbFlag)) {
				details.oldLayout.setVisibility(View.VISIBLE);
				details.oldDateText.setText(resp.ylcbDate);
				// For example, a yljfWages of 850 displays as ¥850.
				details.oldAccountText.setText("¥" + resp.yljfWages);
			}
			if ("1".equals(resp.gscbFlag)) {
				details.injuryLayout.setVisibility(View.VISIBLE);
				details.injuryDateText.setText(resp.gscbDate);
				details.injuryAccountText.setText("¥" + resp.gsjfWages);
			}
			if ("1".equals(resp.sycbFlag)) {
				details.workLayout.setVisibility(View.VISIBLE);
				details.workDateText.setText(resp.sycbDate);
				details.workAccountText.setText("¥" + resp.syjfWages);
			}
			if ("1".equals(resp.bicbFlag)) {
				details.birthLayout.setVisibility(View.VISIBLE);
				details.birthDateText.setText(resp.bicbDate);
				details.birthAccountText.setText("¥" + resp.bijfWages);
			}
			if ("1".equals(resp.medFlag)) {
				details.basicLayout.setVisibility(View.VISIBLE);
				details.basicDateText.setText(resp.medDate);
				details.basicAccountText.setText("¥" + resp.medWages);
			}
		}
	}
}
