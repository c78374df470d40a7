/*
 * Handles the reply to the register token verification request for ActivitySetPassword. It parses
 * the body as RegisterVerifyTokenResponse and checks hasError: without an error it stores the
 * returned user JSON and shows the success text, otherwise it shows the generic failure text.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.ContextThemeWrapper;
import android.app.Activity;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.RegisterVerifyTokenAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class RegisterVerifyCallback extends DefaultRequestDialog
{

    final ActivitySetPassword outer;

    RegisterVerifyCallback(ActivitySetPassword activitysetpassword, ContextThemeWrapper contextthemewrapper, RequestTag requesttag, boolean flag)
    {
        super(contextthemewrapper, requesttag, flag);
        outer = activitysetpassword;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse)
    {
        RegisterVerifyTokenAction.RegisterVerifyTokenResponse registerverifytokenresponse = baseresponse.fromJsonString(RegisterVerifyTokenAction.RegisterVerifyTokenResponse.class);
        // Both outcomes finish. Only a success reports RESULT_OK to the caller and saves the user
        // info; a failure reports RESULT_CANCELED.
        if(!registerverifytokenresponse.hasError())
        {
            // The user info is saved before finish, so it is stored by the time the caller
            // receives RESULT_OK.
            outer.saveLoginUserInfo(registerverifytokenresponse.userJson);
            outer.showToast(outer.getResources().getString(R.string.ppplugin_register_or_real_success_prompt));
            // setResult has to run before finish, because the result is delivered when the
            // activity finishes.
            outer.setResult(Activity.RESULT_OK);
            outer.finish();
            return;
        } else
        {
            outer.showToast(outer.getString(R.string.request_failure));
            outer.setResult(Activity.RESULT_CANCELED);
            outer.finish();
            return;
        }
    }
}
