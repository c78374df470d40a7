package com.melvitix.powerenter;

import android.content.Intent;

/**
 * DelayedCloseCallback - Runnable that closes the keyboard after a short delay.
 * Used when a normal key press reaches max length and auto-closes.
 */
class DelayedCloseCallback implements Runnable {
    final KbdTouchListener touchListener;

    DelayedCloseCallback(KbdTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // This runs 100 ms after a kbdchanged at maxLength. It sends CloseInfo with PEKbdTouch
        // false, so no tap is replayed, before the activity finishes.
        touchListener.activity.showSecurityWarning = false;
        Intent intent = new Intent();
        intent.setAction("com.melvitix.powerenter.action.Send_msg");
        intent.setPackage(touchListener.activity.getPackageName());
        intent.putExtra("PEKbdName", touchListener.activity.saEditTextName);
        intent.putExtra("PEKbdInfo", "CloseInfo");
        intent.putExtra("PEKbdTouch", false);
        touchListener.activity.sendBroadcast(intent);
        touchListener.activity.finish();
    }

}
