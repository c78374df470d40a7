/*
 * Runs after the entered card has been saved to history. It clears cardHistoryLoaded so the next
 * check fetches a list that includes the card, then continues with proceedPayment. A reply with an
 * error stops the flow here.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SaveHistoryCardListAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class SaveHistoryCardCallback extends DefaultRequestDialog {

    final ActivityCardNumberPayment payment;

    SaveHistoryCardCallback(ActivityCardNumberPayment activity, ContextThemeWrapper context, RequestTag tag, boolean flag) {
        super(context, tag, flag);
        payment = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        SaveHistoryCardListAction.SaveHistoryCardListResponse saveResponse = response.fromJsonString(SaveHistoryCardListAction.SaveHistoryCardListResponse.class);
        if (!saveResponse.hasError()) {
            payment.cardHistoryLoaded = false;
            payment.proceedPayment();
        }
    }
}
