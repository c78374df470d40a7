/*
 * Handles the countdown thread's messages on the Looper of the thread that built this handler,
 * since the no-argument Handler constructor binds to that thread. What 1 requests a new pay code
 * when payCode is non-empty. What 3 redraws the countdown, and 4 queries the status only when
 * pendingQueryId is set. What 2 does nothing, and any other value, including the thread's 0, opens
 * the timeout dialog at most once.
 */
package com.chinaums.pppay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.chinaums.pppay.util.AppUtil;

final class DisplayViewMessageHandler extends Handler {
   final DisplayViewPayActivity activity;

   DisplayViewMessageHandler(DisplayViewPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void handleMessage(Message msg) {
      if(msg.what == 1) {
         if(!TextUtils.isEmpty(this.activity.payCode)) {
            DisplayViewPayActivity.requestPayCode(this.activity, this.activity.payCode);
         }
      } else if(msg.what != 2) {
         if(msg.what == 3) {
            DisplayViewPayActivity.updateCountdown(this.activity);
         } else if(msg.what == 4) {
            if(!AppUtil.isEmpty(this.activity.pendingQueryId)) {
               DisplayViewPayActivity.queryPayStatus(this.activity);
            }
         } else if(!DisplayViewPayActivity.payStopped && !this.activity.timeoutDialogShowing) {
            // The flag is set before the dialog opens, so a second expiry message arriving while
            // the dialog is up opens no second one. The give-up and confirm actions clear it
            // again.
            this.activity.timeoutDialogShowing = true;
            DisplayViewPayActivity.clearPayCode(this.activity);
            this.activity.countdownThread.interrupt();
            // A non-empty noRetryFlag gives a one-button dialog whose confirm ends the screen.
            // Otherwise two buttons offer retry (reload the pay code) or give up.
            if(!AppUtil.isEmpty(WelcomeActivity.noRetryFlag)) {
               AppUtil.showConfirmDialog(this.activity, this.activity.getResources().getString(R.string.ppplugin_onlinepay_timeout_prompt), this.activity.getResources().getString(R.string.confirm), 30.0F, false, new DisplayViewPayAgainCallback(this));
            } else {
               AppUtil.showChoiceDialog(this.activity, this.activity.getResources().getString(R.string.ppplugin_onlinepay_timeout_prompt), this.activity.getResources().getString(R.string.pay_again), this.activity.getResources().getString(R.string.giveup), this.activity.getResources().getColor(R.color.bg_red), this.activity.getResources().getColor(R.color.color_blue_light_3295E8), 30, new DisplayViewRetryCallback(this), new DisplayViewGiveUpCallback(this));
            }
         }
      }

   }
}
