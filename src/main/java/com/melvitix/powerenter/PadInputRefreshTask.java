package com.melvitix.powerenter;

/**
 * PadInputRefreshTask - Runnable that appends padding spaces to the hint view,
 * then resets it to a single space.
 */
class PadInputRefreshTask implements Runnable {
    final PEKbdActivity activity;

    PadInputRefreshTask(PEKbdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both appended spaces are overwritten right after, because setText always leaves exactly
        // one space.
        for (int i = 0; i < 2; i++) {
            activity.hintView.append(" ", 0, 1);
        }
        activity.hintView.setText(" ");
    }

}
