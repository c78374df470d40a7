/*
 * Receives RxBinding text-change events and copies the trimmed text into ActivityChangeLoginPwd's
 * newPwd. It then has the screen recompute whether its button is enabled.
 */
package com.chinaums.qmf3g.activity.setting;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class LoginNewPwdWatcher
  implements Action1<TextViewTextChangeEvent>
{
  final ActivityChangeLoginPwd activity;
  
  LoginNewPwdWatcher(ActivityChangeLoginPwd activity)
  {
    this.activity = activity;
  }
  
  public void call(TextViewTextChangeEvent event)
  {
    this.activity.newPwd = event.text().toString().trim();
    this.activity.setBtnEnabled();
  }
}
