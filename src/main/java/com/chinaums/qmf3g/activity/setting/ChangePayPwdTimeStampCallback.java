/*
 * First stage of the ActivityChangePayPwd flow. It fetches a server timestamp, then builds the
 * change-pay-password request and sends it, passing the reply to ChangePayPwdCallback. The request
 * is built only after the timestamp arrives because all three PIN fields are encrypted against it.
 * A timestamp reply with an error goes to onError, and no change request is sent.
 */
package com.chinaums.qmf3g.activity.setting;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.action.ChangePayPWAction;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class ChangePayPwdTimeStampCallback
  extends ActivityLoadingView
{
  final ActivityChangePayPwd activity;
  
  ChangePayPwdTimeStampCallback(ActivityChangePayPwd changePayPwd, Activity activity)
  {
    super(activity);
    this.activity = changePayPwd;
  }
  
  public void onSuccess(BaseResponse response)
  {
    GetTimeStampAction.GetTimeStampResponse l_response = response.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
    if (l_response.hasError())
    {
      onError(response, l_response.errCode, l_response.errInfo);
      return;
    }
    ChangePayPWAction.ChangePayPWRequest request = new ChangePayPWAction.ChangePayPWRequest();
    // The millisecond timestamp, as a decimal string, is used for the old, new and confirm
    // ciphertexts alike, so all three rest on one server time.
    String ts = String.valueOf(l_response.unixTimestampInMilliseconds);
    
    // Each field gets the account number as its encryption factor just before its ciphertext is
    // read.
    this.activity.etOldPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.accountPIN = this.activity.etOldPwd.getCiphertext(ts);
    
    this.activity.etNewPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.newPIN = this.activity.etNewPwd.getCiphertext(ts);
    
    this.activity.etNewPwdConfirm.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.confirmPIN = this.activity.etNewPwdConfirm.getCiphertext(ts);
    
    // The reply goes to ChangePayPwdCallback under the activity's tag. That callback reaches the
    // screen through this object's activity field.
    RequestLauncher.doLoading(request, this.activity.getTag(), new ChangePayPwdCallback(this, this.activity));
  }
}
