package com.chinaums.qmf3g.activity.setting;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CitizenCardChangeLoginPwdAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class ActivityChangeLoginPwd$4
  extends DefaultRequestDialog
{
  final ActivityChangeLoginPwd this$0;
  
  ActivityChangeLoginPwd$4(ActivityChangeLoginPwd activity, ContextThemeWrapper wrapper, RequestTag tag, boolean cancelable)
  {
    super(wrapper, tag, cancelable);
    this.this$0 = activity;
  }
  
  public void onError(BaseResponse response, String errCode, String errInfo)
  {
    this.this$0.showToast("修改登录密码失败");
  }
  
  public void onSuccess(BaseResponse response)
  {
    if (!response.fromJsonString(CitizenCardChangeLoginPwdAction.CitizenCardChangeLoginPwdResponse.class).hasError())
    {
      this.this$0.showToast("修改登录密码成功");
      this.this$0.finish();
    }
  }
}
