package com.chinaums.pppay;

/**
 * Reaches the activity through the callback that posted it, then calls access$7300.
 */
final class SelectBankCardRemoveRetryTask implements Runnable {
    final SelectBankCardRemoveCardCallback owner;

    SelectBankCardRemoveRetryTask(SelectBankCardRemoveCardCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SelectBankCardActivity.access$7300(owner.activity);
    }
}
