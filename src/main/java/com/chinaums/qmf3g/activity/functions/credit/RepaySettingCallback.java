/*
 * Receives the reply to a repayment-setting request sent from ActivityCreditCardAdd. onSuccess
 * parses it into CreditRepaySettingResponse and checks hasError, but changes nothing on the page
 * in either case; error and timeout handling are not overridden here.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CreditRepaySettingAction.CreditRepaySettingResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

class RepaySettingCallback extends DefaultRequestDialog{
    final ActivityCreditCardAdd repaySettingPage;

    RepaySettingCallback(ActivityCreditCardAdd context, ContextThemeWrapper wrapper, RequestTag tag, boolean random) {
        super(wrapper, tag, random);
        repaySettingPage = context;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CreditRepaySettingResponse resp = response.fromJsonString(CreditRepaySettingResponse.class);
        if (!resp.hasError()) {
        }
    }
}
