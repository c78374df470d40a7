/*
 * First step of the loan details load: parses the loan query reply, stores the first entry's
 * contId in the activity, and then starts the detail load for the current page, which
 * LoanDetailsCallback answers. The detail request therefore waits until contId is known.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansQAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class LoanContIdCallback extends com.chinaums.qmf3g.dialog.DefaultRequestDialog {
    final ActivityBackLoansDetails activity;

    LoanContIdCallback(ActivityBackLoansDetails activity, ContextThemeWrapper context, RequestTag tag, boolean showProgress) {
        super(context, tag, showProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        XmAccumFundLoansQAction.XmPersonQResponse result = response.fromJsonString(XmAccumFundLoansQAction.XmPersonQResponse.class);
        if(!result.hasError()) {
            // Only the first entry is used, and a successful reply must carry at least one entry.
            XmAccumFundLoansQAction.XmPersonQResponse.Detail detail = result.detail.get(0);
            this.activity.contId = detail.contId;
            this.activity.loadDetails(this.activity.page);
        }

    }

    @Override
    public void onError(BaseResponse response, String errorCode, String errorMsg) {
        super.onError(response, errorCode, errorMsg);
    }
}
