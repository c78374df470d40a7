package com.chinaums.pppay;

/**
 * Reaches the activity through the callback that posted it, then calls loadCardList.
 */
final class SelectBankCardRemoveRetryTask implements Runnable {
    final SelectBankCardRemoveCardCallback owner;

    SelectBankCardRemoveRetryTask(SelectBankCardRemoveCardCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SelectBankCardActivity.loadCardList(owner.activity);
    }
}
