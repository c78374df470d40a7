package com.chinaums.qmf3g.activity.setting;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.action.ChangePayPWAction;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class ActivityChangePayPW$1
  extends ActivityLoadingView
{
  final ActivityChangePayPW this$0;
  
  ActivityChangePayPW$1(ActivityChangePayPW changePayPW, Activity activity)
  {
    super(activity);
    this.this$0 = changePayPW;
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
    
    this.this$0.edt_oldPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.accountPIN = this.this$0.edt_oldPwd.getCiphertext(ts);
    
    this.this$0.edt_newPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.newPIN = this.this$0.edt_newPwd.getCiphertext(ts);
    
    this.this$0.edt_confirmPwd.setEncryptFactor(UserSession.qmfUser.accountNo);
    request.confirmPIN = this.this$0.edt_confirmPwd.getCiphertext(ts);
    
    RequestLauncher.doLoading(request, this.this$0.getTag(), new ActivityChangePayPW$1$1(this, this.this$0));
  }
}
