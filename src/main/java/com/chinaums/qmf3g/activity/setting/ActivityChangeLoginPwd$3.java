package com.chinaums.qmf3g.activity.setting;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class ActivityChangeLoginPwd$3
  implements Action1<TextViewTextChangeEvent>
{
  final ActivityChangeLoginPwd this$0;
  
  ActivityChangeLoginPwd$3(ActivityChangeLoginPwd activity)
  {
    this.this$0 = activity;
  }
  
  public void call(TextViewTextChangeEvent event)
  {
    this.this$0.newPwdConfirm = event.text().toString().trim();
    this.this$0.setBtnEnabled();
  }
}
