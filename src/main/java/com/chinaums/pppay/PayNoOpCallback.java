/*
 * Action callback whose onAction does nothing. The activity it holds is never read.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class PayNoOpCallback implements ActionCallback {
   final DialogPayActivity activity;

   PayNoOpCallback(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void onAction() {
   }
}
