/*
 * First stage of the ActivityChangePayPW flow. It fetches a server timestamp, then builds the
 * change-pay-password request and sends it, passing the reply to ChangePayPWCallback. The request
 * is built only here because every PIN field is encrypted against that timestamp. A timestamp
 * reply with an error goes to onError, and no change request is sent.
 */
package com.chinaums.qmf3g.activity.setting;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.action.ChangePayPWAction;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class ChangePayPWTimeStampCallback
  extends ActivityLoadingView
{
  final ActivityChangePayPW activity;
  
  ChangePayPWTimeStampCallback(ActivityChangePayPW changePayPW, Activity activity)
  {
    super(activity);
    this.activity = changePayPW;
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
    // The millisecond timestamp, as a decimal string, is shared by all three ciphertexts, so the
    // three PINs are encrypted against one server time.
    String ts = String.valueOf(l_response.unixTimestampInMilliseconds);
    
    // Each field gets the account number as its encryption factor just before its ciphertext is
    // taken.
    this.activity.edt_oldPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.accountPIN = this.activity.edt_oldPwd.getCiphertext(ts);
    
    this.activity.edt_newPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.newPIN = this.activity.edt_newPwd.getCiphertext(ts);
    
    this.activity.edt_confirmPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.confirmPIN = this.activity.edt_confirmPwd.getCiphertext(ts);
    
    // The reply goes to ChangePayPWCallback under the activity's tag. That callback reaches the
    // screen through this object's activity field.
    RequestLauncher.doLoading(request, this.activity.getTag(), new ChangePayPWCallback(this, this.activity));
  }
}
