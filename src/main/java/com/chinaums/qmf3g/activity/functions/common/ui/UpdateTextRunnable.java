/*
 * Applied on the button's handler thread for each counting tick: sets the resend label with its
 * seconds and keeps the button disabled.
 */
package com.chinaums.qmf3g.activity.functions.common.ui;

class UpdateTextRunnable implements Runnable {

    final CountdownTask tick;

    final String text;

    UpdateTextRunnable(CountdownTask timer, String text) {
        tick = timer;
        this.text = text;
    }

    @Override
    public void run() {
        tick.button.setText(text);
        tick.button.setEnabled(false);
    }

}
