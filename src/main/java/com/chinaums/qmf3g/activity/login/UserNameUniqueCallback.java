/*
 * Handles the user-name uniqueness reply for the register screen. Flag "0" means the name is
 * taken, so the name field is cleared and a toast is shown. Any other flag calls register when
 * registerAfterCheck is set.
 */
package com.chinaums.qmf3g.activity.login;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PhoneNoUniqueAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class UserNameUniqueCallback extends com.chinaums.qmf3g.dialog.DefaultRequestDialog {

    final boolean registerAfterCheck;
    final ActivityRegister_xiamen registerActivity;

    UserNameUniqueCallback(ActivityRegister_xiamen p0, ContextThemeWrapper p1, RequestTag p2, boolean p3, boolean p4) {
        super(p1, p2, p3);
        registerActivity = p0;
        registerAfterCheck = p4;
    }

    @Override
    public void onError(BaseResponse p0, String p1, String p2) {
        super.onError(p0, p1, p2);
    }

    @Override
    public void onSuccess(BaseResponse p0) {
        if (!p0.hasError()) {
            PhoneNoUniqueAction.PhoneNoUniqueResponse response = BaseResponse.fromJsonString(p0._rawJson, PhoneNoUniqueAction.PhoneNoUniqueResponse.class);
            if (TextUtils.equals(response.flag, "0")) {
                registerActivity.userNameEdit.setText("");
                registerActivity.showToast(R.string.user_name_register);
            } else {
                if (registerAfterCheck)
                    registerActivity.register();
            }
            // Set on every reply without error, the taken case included, and after register has
            // been called, so it stays true even if that registration request later fails.
            registerActivity.phoneUniqueChecked = true;
        }
    }
}
