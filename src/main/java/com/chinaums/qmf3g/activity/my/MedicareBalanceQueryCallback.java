/*
 * Handles the reply to a medicare account balance query. A reply that parses without an error
 * writes the balance into the activity's balance text view. Errors are left to the base dialog.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmMedicateAccountBalanceQAction.XmBalanceQueryResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;

class MedicareBalanceQueryCallback extends DefaultRequestDialog {

    final ActivityMedicareCard medicareCard;

    MedicareBalanceQueryCallback (
            final ActivityMedicareCard paramActivity, final ContextThemeWrapper context, final RequestTag tag, final boolean supportCancel) {
        super (context, tag, supportCancel);
        medicareCard = paramActivity;
    }

    @Override
    public void onError (final BaseResponse response, final String errCode, final String errInfo) {
        super.onError(response, errCode, errInfo);
    }

    @Override
    public void onSuccess (final BaseResponse response) {

        final XmBalanceQueryResponse balanceQueryResponse = response.fromJsonString(XmBalanceQueryResponse.class);
        // A reply that parses with an error leaves the text view unchanged.
        if (!balanceQueryResponse.hasError()) {
           // accBalance is appended as the server sent it, with no formatting. A value of 12.5
           // therefore displays after the ¥ sign exactly as "12.5".
           medicareCard.cardBalanceText.setText("账户余额    ¥"+balanceQueryResponse.accBalance);
        }
    }
}
