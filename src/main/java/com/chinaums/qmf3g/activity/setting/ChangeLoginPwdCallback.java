/*
 * Handles the change-login-password reply for ActivityChangeLoginPwd. A request error shows a
 * failure toast instead of the handling inherited from DefaultRequestDialog. A reply whose parsed
 * body has no error shows a success toast and closes the screen.
 */
package com.chinaums.qmf3g.activity.setting;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CitizenCardChangeLoginPwdAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class ChangeLoginPwdCallback
  extends DefaultRequestDialog
{
  final ActivityChangeLoginPwd activity;
  
  ChangeLoginPwdCallback(ActivityChangeLoginPwd activity, ContextThemeWrapper wrapper, RequestTag tag, boolean cancelable)
  {
    super(wrapper, tag, cancelable);
    this.activity = activity;
  }
  
  /**
   * Does not call super, so the inherited error handling never runs here.
   */
  public void onError(BaseResponse response, String errCode, String errInfo)
  {
    this.activity.showToast("修改登录密码失败");
  }
  
  public void onSuccess(BaseResponse response)
  {
    // If the parsed body carries an error, nothing happens: no toast is shown and the screen stays
    // open.
    if (!response.fromJsonString(CitizenCardChangeLoginPwdAction.CitizenCardChangeLoginPwdResponse.class).hasError())
    {
      this.activity.showToast("修改登录密码成功");
      this.activity.finish();
    }
  }
}
