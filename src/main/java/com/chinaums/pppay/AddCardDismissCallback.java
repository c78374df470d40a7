/*
 * Dismiss action for the add-card flow; onAction is empty, so dismissing does nothing here.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class AddCardDismissCallback implements ActionCallback {

    final AddCardActivity activity;

    AddCardDismissCallback(AddCardActivity addCardActivity) {
        this.activity = addCardActivity;
    }

    @Override
    public final void onAction() {
    }

}
