package com.chinaums.qmf3g.activity.setting;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class ActivityChangeLoginPwd$2
  implements Action1<TextViewTextChangeEvent>
{
  final ActivityChangeLoginPwd this$0;
  
  ActivityChangeLoginPwd$2(ActivityChangeLoginPwd activity)
  {
    this.this$0 = activity;
  }
  
  public void call(TextViewTextChangeEvent event)
  {
    this.this$0.newPwd = event.text().toString().trim();
    this.this$0.setBtnEnabled();
  }
}
