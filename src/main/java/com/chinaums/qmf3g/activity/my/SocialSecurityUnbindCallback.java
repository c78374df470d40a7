/*
 * Handles the result of unbinding the social-security card. A successful response shows a toast,
 * sets RESULT_OK and closes ActivitySocialSecurityCard, so its caller receives the OK result. An
 * error response does nothing and the screen stays open, while network errors and timeouts are
 * left to the base dialog.
 */
package com.chinaums.qmf3g.activity.my;

import android.app.Activity;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmUnBindCardAction.XmUnBindCardResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class SocialSecurityUnbindCallback extends DefaultRequestDialog {
    final ActivitySocialSecurityCard activity;

    SocialSecurityUnbindCallback(ActivitySocialSecurityCard activity,
    		ContextThemeWrapper ctx, RequestTag requestTag,
            boolean needRestartWhenSecondPayTokenExpires) {
        super(ctx, requestTag, needRestartWhenSecondPayTokenExpires);
        this.activity = activity;
    }

    @Override
    public void onError(BaseResponse resp, String title,
            String message) {
        super.onError(resp, title, message);
    }

	@Override
	public void onSuccess(BaseResponse resp) {
        XmUnBindCardResponse xmresp = resp.fromJsonString(XmUnBindCardResponse.class);
        if (!xmresp.hasError()) {
            activity.showToast("解绑成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
	}

}
