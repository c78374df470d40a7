/*
 * Runs on the timer thread each second: while the button's countdown is zero or more, it posts the
 * resend label with that count and then decrements it; otherwise it posts a reset.
 */
package com.chinaums.qmf3g.activity.functions.common.ui;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final TimerButton button;

    CountdownTask(TimerButton tButton) {
        button = tButton;
    }

    @Override
    public void run() {
        if (button.countdown >= 0) {
            String newText = "重新发送(" + button.countdown + ")";
            button.handler.post(new UpdateTextRunnable(this, newText));
            button.countdown--;
        } else {
            button.handler.post(new ResetButtonRunnable(this));
        }
    }

}
