/*
 * Handles the saved-card history reply for the card-number payment screen, in one of two modes
 * chosen by payment.nextPressed. While browsing, a non-empty list opens ActivityCardHistory for
 * result 102, and an empty list or an error shows a toast. During payment, a non-empty list leads
 * to proceedPayment if the entered card is already saved; otherwise, and also for an empty list,
 * the card is saved first. hasHistoryCards records whether the last reply held cards.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetHistoryCardListAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class HistoryCardListCallback extends DefaultRequestDialog {

    final ActivityCardNumberPayment payment;

    HistoryCardListCallback(ActivityCardNumberPayment activity, ContextThemeWrapper context, RequestTag tag, boolean flag) {
        super(context, tag, flag);
        payment = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        GetHistoryCardListAction.GetHistoryCardListResponse historyResponse = response.fromJsonString(GetHistoryCardListAction.GetHistoryCardListResponse.class);
        if (!historyResponse.hasError()) {
            // cardHistoryLoaded is set only for replies without an error, so after a failed load
            // InputCardBeanCallback requests the list again.
            payment.cardHistoryLoaded = true;
            if (historyResponse.dataList != null && historyResponse.dataList.size() > 0) {
                // The list is replaced rather than merged, so it mirrors the latest non-empty
                // reply.
                payment.historyList.clear();
                payment.historyList.addAll(historyResponse.dataList);
                payment.hasHistoryCards = true;
                if (!payment.nextPressed) {
                    Intent intent = new Intent(payment, ActivityCardHistory.class);
                    intent.putExtra("cardList", payment.historyList);
                    payment.startActivityForResult(intent, 102);
                    return;
                }
                // The save request's callback resumes the payment once the card is stored.
                if (payment.isSavedCard()) {
                    payment.proceedPayment();
                    return;
                } else {
                    payment.saveHistoryCard(GsonHolder.toJson(payment.historyCard));
                    return;
                }
            }
            if (!payment.nextPressed) {
                payment.showToast(payment.getString(R.string.no_card_history_tip));
            }
            payment.hasHistoryCards = false;
            // During payment an empty history means the card is new, so it is saved first.
            if (payment.nextPressed) {
                payment.saveHistoryCard(GsonHolder.toJson(payment.historyCard));
            }
            return;
        } else {
            // The error toast appears only while browsing. During payment nothing further is
            // started from here.
            if (!payment.nextPressed && !TextUtils.isEmpty(historyResponse.errInfo)) {
                payment.showToast(historyResponse.errInfo);
            }
            payment.hasHistoryCards = false;
            return;
        }
    }
}
