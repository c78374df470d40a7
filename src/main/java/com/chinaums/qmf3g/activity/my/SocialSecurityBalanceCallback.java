/*
 * Handles the result of ActivitySocialSecurityCard's social-security balance query. A successful
 * response writes perBalance into the activity's balance text, while an error response leaves the
 * text unchanged. Errors and timeouts get the base dialog's handling.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmSocialPersonMsgQAction.XmPersonQResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class SocialSecurityBalanceCallback extends DefaultRequestDialog {
    final ActivitySocialSecurityCard activity;

    SocialSecurityBalanceCallback(ActivitySocialSecurityCard activity,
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
        XmPersonQResponse xmresp = resp.fromJsonString(XmPersonQResponse.class);
        if (!xmresp.hasError()) {
            // The value is shown as the server sent it, with no formatting.
            activity.cardBalanceText.setText("账户余额    ¥"
            		+ xmresp.perBalance);
        }
	}
}
