package com.chinaums.qmf3g.activity.setting;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class ActivityChangePayPwd$4$1
  extends ActivityLoadingView
{
  final ActivityChangePayPwd$4 this$1;
  
  ActivityChangePayPwd$4$1(ActivityChangePayPwd$4 timeStampCallback, Activity activity)
  {
    super(activity);
    this.this$1 = timeStampCallback;
  }
  
  public void onSuccess(BaseResponse response)
  {
    NormalBaseResponse l_response = response.fromJsonString(NormalBaseResponse.class);
    if (!l_response.hasError())
    {
      this.this$1.this$0.showToast("支付密码修改成功");
      this.this$1.this$0.finish();
      return;
    }
    onError(response, l_response.errCode, l_response.errInfo);
  }
}
