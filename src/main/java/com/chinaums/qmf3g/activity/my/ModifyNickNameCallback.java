/*
 * Handles the result of ActivityModifyNickName's nickname change request. On success it shows a
 * toast, stores the nickname that was sent in UserSession and closes the screen. Errors and
 * timeouts are overridden with empty bodies, so the base dialog's handling does not run and the
 * screen stays open.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

class ModifyNickNameCallback extends DefaultRequestDialog {
    final ActivityModifyNickName activity;
	final String nickname;
    ModifyNickNameCallback(ActivityModifyNickName activity,
    		ContextThemeWrapper ctx, RequestTag requestTag,
            boolean needRestartWhenSecondPayTokenExpires, String nickname) {
        super(ctx, requestTag, needRestartWhenSecondPayTokenExpires);
        this.activity = activity;
        this.nickname = nickname;
    }

	@Override
	public void onError(BaseResponse resp, String title,
            String message) {
		// 不提示错误
	}
	@Override
	public void onSuccess(BaseResponse resp) {
		// 修改成功
		DialogUtils.showToast(activity, activity.getString(R.string.modify_successfully));
        // The value comes from the constructor, not from the response.
        UserSession.qmfUser.nickname = nickname;
        activity.finish();
	}
	@Override
	public void onTimeOut(BaseResponse resp, String title,
            String message) {
	}
}
