/*
 * Second stage of the ActivityChangePayPW flow. It handles the change-pay-password reply sent by
 * ChangePayPWTimeStampCallback and reaches the screen through that callback's activity field. A
 * reply with an error goes to onError with its own code and message; otherwise a success toast
 * shows and the screen closes.
 */
package com.chinaums.qmf3g.activity.setting;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class ChangePayPWCallback
  extends ActivityLoadingView
{
  final ChangePayPWTimeStampCallback timeStampCallback;
  
  ChangePayPWCallback(ChangePayPWTimeStampCallback timeStampCallback, Activity activity)
  {
    super(activity);
    this.timeStampCallback = timeStampCallback;
  }
  
  public void onSuccess(BaseResponse response)
  {
    NormalBaseResponse l_response = response.fromJsonString(NormalBaseResponse.class);
    if (l_response.hasError())
    {
      onError(response, l_response.errCode, l_response.errInfo);
      return;
    }
    this.timeStampCallback.activity.showToast("支付密码修改成功");
    this.timeStampCallback.activity.finish();
  }
}
