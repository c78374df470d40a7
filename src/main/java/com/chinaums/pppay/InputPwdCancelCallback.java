/*
 * Cancel action of the password-input dialog. It reports a cancellation in one of two ways, chosen
 * by the shared payMode string.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.ActionCallback;

final class InputPwdCancelCallback implements ActionCallback {
   final DialogInputPwdActivity activity;

   InputPwdCancelCallback(DialogInputPwdActivity a) {
      this.activity = a;
   }

   @Override
   public final void onAction() {
      Bundle bundle;
      // In mode "2" the result goes to QuickPayService as a "pay_result" Bundle with status
      // "cancel" and the cancel text. AppManager.finishAll runs right after the service is
      // started.
      if(BasicActivity.payMode.equals("2")) {
         bundle = new Bundle();
         bundle.putString("resultStatus", "cancel");
         bundle.putString("resultInfo", this.activity.getResources().getString(R.string.param_cancel));
         Intent i = new Intent(this.activity.getApplicationContext(), QuickPayService.class);
         i.putExtra("pay_result", bundle);
         this.activity.startService(i);
         AppManager.getInstance().finishAll();
      } else {
         // Other modes report code "1000" twice: once by broadcast and once through
         // WelcomeActivity.sendResult.
         Intent i = new Intent(WelcomeActivity.payResultAction);
         i.putExtra("errCode", "1000");
         i.putExtra("errInfo", this.activity.getResources().getString(R.string.pos_pay_status_1000));
         this.activity.sendBroadcast(i);
         WelcomeActivity.sendResult("1000", this.activity.getResources().getString(R.string.pos_pay_status_1000));
      }

   }
}
