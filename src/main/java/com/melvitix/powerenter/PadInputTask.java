package com.melvitix.powerenter;

/**
 * PadInputTask - Runnable that appends padding spaces to the hint view,
 * then resets it to a single space.
 */
class PadInputTask implements Runnable {
    final PEKbdActivity activity;

    PadInputTask(PEKbdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The two appended spaces are overwritten at once, because setText leaves exactly one
        // space.
        for (int i = 0; i < 2; i++) {
            activity.hintView.append(" ", 0, 1);
        }
        activity.hintView.setText(" ");
    }
}
