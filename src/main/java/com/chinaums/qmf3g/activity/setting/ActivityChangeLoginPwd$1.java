package com.chinaums.qmf3g.activity.setting;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class ActivityChangeLoginPwd$1
  implements Action1<TextViewTextChangeEvent>
{
  final ActivityChangeLoginPwd this$0;
  
  ActivityChangeLoginPwd$1(ActivityChangeLoginPwd activity)
  {
    this.this$0 = activity;
  }
  
  public void call(TextViewTextChangeEvent event)
  {
    this.this$0.oldPwd = event.text().toString().trim();
    this.this$0.setBtnEnabled();
  }
}
