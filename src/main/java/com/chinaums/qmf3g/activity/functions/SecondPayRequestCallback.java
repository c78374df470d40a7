/*
 * Turns the server reply to a second-pay request into dialogs on the paying activity. Errors with
 * respCode "HQ" offer to re-enter and resubmit, and other errors with text offer to pay again. A
 * reply that is not an error-free "00" offers to re-enter the password, while an error-free "00"
 * reply sets fromRepayment and shows a final dialog whose button runs SecondPaySuccessRunnable.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondPayAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.xm.xmsmk.R;

/**
 * Handles the second-pay reply. Every dialog is shown on the activity reached through
 * prepareCallback.channelCallback.pay.
 */
class SecondPayRequestCallback extends DefaultRequestDialog {
    final ThirdBizPayPrepareCallback prepareCallback;

    SecondPayRequestCallback(ThirdBizPayPrepareCallback thirdbizpaypreparecallback, ContextThemeWrapper contextthemewrapper, RequestTag requesttag, boolean flag)
    {
        super(contextthemewrapper, requesttag, flag);
        prepareCallback = thirdbizpaypreparecallback;
    }

    @Override
    public void onError(BaseResponse baseresponse, String code, String msg)
    {
        SecondPayAction.SecondPayResponse secondpayresponse = baseresponse.fromJsonString(SecondPayAction.SecondPayResponse.class);
        String respCode = secondpayresponse.respCode;
        // isEmpty is checked first so a missing respCode never reaches equals, and the "HQ" dialog
        // is shown even when errInfo is empty.
        if(!TextUtils.isEmpty(respCode) && respCode.equals("HQ"))
        {
            prepareCallback.channelCallback.pay.showConfirmDialog(secondpayresponse.errInfo, false, prepareCallback.channelCallback.pay.getResources().getString(R.string.again_enter), prepareCallback.channelCallback.pay.getResources().getString(R.string.ppplugin_forgetpwd_prompt), new ReEnterRunnable(this), new EmptyRunnable(this));
        } else
        if(!TextUtils.isEmpty(secondpayresponse.errInfo))
        {
            // The cancel button gets a null action.
            prepareCallback.channelCallback.pay.showConfirmDialog(secondpayresponse.errInfo, false, prepareCallback.channelCallback.pay.getResources().getString(R.string.again_pay), prepareCallback.channelCallback.pay.getResources().getString(R.string.cancel), new RetryPayRunnable(this), null);
            return;
        }
    }

    @Override
    public void onSuccess(BaseResponse baseresponse)
    {
        SecondPayAction.SecondPayResponse secondpayresponse = baseresponse.fromJsonString(SecondPayAction.SecondPayResponse.class);
        String respCode = secondpayresponse.respCode;
        // The success branch needs all three: no error, a respCode present, and a respCode of
        // exactly "00". For example, "01" or a missing code falls into this branch.
        if(secondpayresponse.hasError() || TextUtils.isEmpty(respCode) || !respCode.equals("00"))
        {
            // A failed reply with empty errInfo shows nothing.
            if(!TextUtils.isEmpty(secondpayresponse.errInfo))
            {
                prepareCallback.channelCallback.pay.showConfirmDialog(secondpayresponse.errInfo, false, prepareCallback.channelCallback.pay.getResources().getString(R.string.again_enter), prepareCallback.channelCallback.pay.getResources().getString(R.string.cancel), new SecondPayRetryRunnable(this), null);
                return;
            }
        } else
        {
            prepareCallback.channelCallback.pay.fromRepayment = true;
            BasicDialog basicdialog = (BasicDialog)DialogUtils.createWarningDialog(prepareCallback.channelCallback.pay, "\u4ea4\u6613\u6210\u529f", true, "\u786e\u5b9a", new SecondPaySuccessRunnable(this));
            basicdialog.show();
            // The close view is hidden after show, which leaves the confirm button, running
            // SecondPaySuccessRunnable, as the visible way out.
            basicdialog.hiddenCloseView();
            return;
        }
    }
}
