package com.melvitix.powerenter;

import android.content.Intent;

/**
 * DelayedCloseTask - Runnable that closes the keyboard after a short delay.
 * Used when the clear button is pressed and max length is reached.
 */
class DelayedCloseTask implements Runnable {
    final KbdTouchListener touchListener;

    DelayedCloseTask(KbdTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // This runs 100 ms after clearTextChanged. It sends CloseInfo with PEKbdTouch false, so no
        // tap is replayed, and then finishes the keyboard activity.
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
