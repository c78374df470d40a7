/*
 * Handles the reply to unbinding a card from ActivityCreditInfo and decides whether the page
 * closes.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.credit.CreditCardDeleteSuccessEvent;
import com.chinaums.qmf3g.net.base.BaseResponse;

class DeleteCardCallback extends DefaultRequestDialog {
    final ActivityCreditInfo infoPage;

    DeleteCardCallback(ActivityCreditInfo infoPage, ContextThemeWrapper context) {
        super(context);
        this.infoPage = infoPage;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // On a clean reply the page shows a toast, posts CreditCardDeleteSuccessEvent on the event
        // bus so subscribers can react to the removal, and closes; a reply that carries an error
        // does nothing here.
        if (!response.hasError()) {
            infoPage.showToast("解绑银行卡成功");
            EventBusHelper.post(new CreditCardDeleteSuccessEvent());
            infoPage.finish();
        }
    }

    @Override
    public void onError(BaseResponse response, String code, String errorInfo) {
        // Errors show the server's errorInfo text and timeouts show a fixed network message; the
        // page stays open in both cases.
        DialogUtils.showToast(infoPage, errorInfo);
    }

    @Override
    public void onTimeOut(BaseResponse response, String code, String errorInfo) {
        DialogUtils.showToast(infoPage, "网络异常，请重试");
    }
}
