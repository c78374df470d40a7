/*
 * Receives a random key and starts removing a card with it, by passing the key id to removeCard.
 */
package com.chinaums.pppay;

import android.content.Context;

import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;

final class SelectBankCardRandomKeyCallback extends BaseActionCallback {
    final boolean autoSelect;
    final SelectBankCardActivity activity;

    SelectBankCardRandomKeyCallback(SelectBankCardActivity activity) {
        this.activity = activity;
        // No constructor sets this flag to true, so removeCard always receives false from this
        // callback.
        autoSelect = false;
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        // Only keyId is read from the response. Timeouts and failures are left to the base class.
        String keyId = ((GetRandomKeyAction.Response) baseResponse).keyId;
        SelectBankCardActivity.removeCard(activity, keyId, autoSelect);
    }
}
