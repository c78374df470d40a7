package com.chinaums.qmf3g.activity.setting;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class ActivityChangePayPwd$1
  implements Action1<TextViewTextChangeEvent>
{
  final ActivityChangePayPwd this$0;
  
  ActivityChangePayPwd$1(ActivityChangePayPwd activity)
  {
    this.this$0 = activity;
  }
  
  public void call(TextViewTextChangeEvent event)
  {
    this.this$0.oldPwd = event.text().toString().trim();
    this.this$0.setBtnEnabled();
  }
}
