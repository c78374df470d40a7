/*
 * Handles the card-information lookup for an entered card number. The reply's card type, bank name
 * and bank code go into payment.payParams, and matchesCardType decides whether the card is usable.
 * A usable card becomes historyCard, built from the entered number and phone. With auto-bind
 * checked, the flow proceeds if the card is already in a loaded history, saves it if it is not, or
 * loads the history first. With auto-bind unchecked it proceeds straight to payment, and an
 * unusable card only shows a toast.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetHistoryCardListAction;
import com.chinaums.qmf3g.net.action.GetInputCardBeanAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class InputCardBeanCallback extends DefaultRequestDialog {

    final ActivityCardNumberPayment payment;

    InputCardBeanCallback(ActivityCardNumberPayment activity, ContextThemeWrapper context, RequestTag tag, boolean flag) {
        super(context, tag, flag);
        payment = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        GetInputCardBeanAction.GetInputCardBeanResponse cardBeanResponse = response.fromJsonString(GetInputCardBeanAction.GetInputCardBeanResponse.class);
        // A reply with a business error ends here without a message and leaves payParams
        // unchanged.
        if (cardBeanResponse.hasError()) {
            return;
        }
        payment.payParams.cardType = cardBeanResponse.cardType;
        payment.payParams.bankName = cardBeanResponse.bankName;
        payment.payParams.bankCode = cardBeanResponse.bankCode;
        payment.selectionMade = payment.matchesCardType(cardBeanResponse.cardType, cardBeanResponse.canVerifyFlag);
        if (payment.selectionMade) {
            // A new bean is built each time, so fields from a previously checked card do not carry
            // over.
            payment.historyCard = new GetHistoryCardListAction.HistoryCardBean();
            payment.historyCard.cardNumber = payment.cardNumber;
            payment.historyCard.obligateMobile = payment.cardPhone;
            payment.historyCard.bankName = cardBeanResponse.bankName;
            payment.historyCard.cardType = cardBeanResponse.cardType;
            if (payment.autoBindCheckBox.isChecked()) {
                if (payment.cardHistoryLoaded) {
                    if (payment.hasHistoryCards && payment.isSavedCard()) {
                        payment.proceedPayment();
                        return;
                    } else {
                        payment.saveHistoryCard(GsonHolder.toJson(payment.historyCard));
                        return;
                    }
                } else {
                    // History has not been fetched yet, so HistoryCardListCallback continues the
                    // flow from its reply, using the historyCard built above.
                    payment.loadHistoryCards();
                    return;
                }
            } else {
                payment.proceedPayment();
                return;
            }
        } else {
            payment.showToast(payment.getString(R.string.prompt_card_not_support));
            return;
        }
    }
}
