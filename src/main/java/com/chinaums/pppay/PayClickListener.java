/*
 * Click listener that forwards every click to the pay activity's onPayClick.
 */
package com.chinaums.pppay;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
   final DialogPayActivity activity;

   PayClickListener(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void onClick(View v) {
      this.activity.onPayClick();
   }
}
