package com.chinaums.qmf3g.activity.setting;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.action.ChangePayPWAction;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class ActivityChangePayPwd$4
  extends ActivityLoadingView
{
  final ActivityChangePayPwd this$0;
  
  ActivityChangePayPwd$4(ActivityChangePayPwd changePayPwd, Activity activity)
  {
    super(activity);
    this.this$0 = changePayPwd;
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
    String ts = String.valueOf(l_response.unixTimestampInMilliseconds);
    
    this.this$0.etOldPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.accountPIN = this.this$0.etOldPwd.getCiphertext(ts);
    
    this.this$0.etNewPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.newPIN = this.this$0.etNewPwd.getCiphertext(ts);
    
    this.this$0.etNewPwdConfirm.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.confirmPIN = this.this$0.etNewPwdConfirm.getCiphertext(ts);
    
    RequestLauncher.doLoading(request, this.this$0.getTag(), new ActivityChangePayPwd$4$1(this, this.this$0));
  }
}
