package com.chinaums.qmf3g.activity.functions.common.ui;

class ResetButtonRunnable implements Runnable {

    final CountdownTask tick;

    ResetButtonRunnable(CountdownTask timer) {
        tick = timer;
    }

    @Override
    public void run() {
        // Runs every idle second, so the text is reset and the button re-enabled repeatedly. A
        // countdown started after this reset was posted keeps its text and disabled state.
        if (tick.button.countdown >= 0) {
            return;
        }
        if (tick.button.restoreOriginalText) {
            tick.button.setText(tick.button.originalText);
        } else {
            tick.button.setText("重新发送");
        }

        tick.button.setEnabled(true);
    }

}
