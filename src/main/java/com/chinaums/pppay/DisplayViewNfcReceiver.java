/*
 * Listens for two broadcasts on the display pay screen. An NFC adapter state change sets the NFC
 * switch to match whether the adapter is enabled, and the activity's refresh action reloads the
 * pay code. Any other action is ignored.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DisplayViewNfcReceiver extends BroadcastReceiver {
   final DisplayViewPayActivity activity;

   DisplayViewNfcReceiver(DisplayViewPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void onReceive(Context paramContext, Intent intent) {
      if(intent.getAction().equals("android.nfc.action.ADAPTER_STATE_CHANGED")) {
         // With no adapter object the switch keeps its current state.
         if(this.activity.nfcAdapter != null) {
            if(this.activity.nfcAdapter.isEnabled()) {
               this.activity.nfcSwitch.setChecked(true);
            } else {
               this.activity.nfcSwitch.setChecked(false);
            }
         }
      } else if(intent.getAction().equals(DisplayViewPayActivity.refreshAction)) {
         DisplayViewPayActivity.reloadPayCode(this.activity);
      }

   }
}
