/*
 * Handles the reply to a credit repayment setting request for ActivityCreditInfo, with the dialog
 * behaviour chosen by the tag and needDialog passed to DefaultRequestDialog.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CreditRepaySettingAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class CreditRepayCallback extends DefaultRequestDialog {
    final ActivityCreditInfo activity;

    CreditRepayCallback(ActivityCreditInfo activity, ContextThemeWrapper context, RequestTag tag, boolean needDialog) {
        super(context, tag, needDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The raw response is decoded as a CreditRepaySettingResponse before its error state is
        // read.
        if (!response.fromJsonString(CreditRepaySettingAction.CreditRepaySettingResponse.class).hasError()) {
        }
    }
}
