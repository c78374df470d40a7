/*
 * Receives RxBinding text-change events and copies the trimmed text into ActivityChangePayPwd's
 * newPwdConfirm. It then has the screen recompute whether its button is enabled.
 */
package com.chinaums.qmf3g.activity.setting;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class PayPwdConfirmWatcher
  implements Action1<TextViewTextChangeEvent>
{
  final ActivityChangePayPwd activity;
  
  PayPwdConfirmWatcher(ActivityChangePayPwd activity)
  {
    this.activity = activity;
  }
  
  public void call(TextViewTextChangeEvent event)
  {
    this.activity.newPwdConfirm = event.text().toString().trim();
    this.activity.setBtnEnabled();
  }
}
