/*
 * Handles the card verification reply for ActivityAddBankCard. On the "EveryDayRich" page, a valid
 * card whose type is "1" or "c" only gets a toast. Any other valid card opens the card-info input
 * step with the dynamic element fields in a Bundle, and failures show a dialog or a toast.
 */
package com.chinaums.qmf3g.activity.functions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.VerifyCardAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.xm.xmsmk.R;

class VerifyCardCallback extends DefaultRequestDialog
{

    final ActivityAddBankCard outer;

    VerifyCardCallback(ActivityAddBankCard activityaddbankcard, ContextThemeWrapper contextthemewrapper, RequestTag requesttag, boolean flag)
    {
        super(contextthemewrapper, requesttag, flag);
        outer = activityaddbankcard;
    }

    @Override
    public void onError(BaseResponse baseresponse, String code, String msg)
    {
        // Only error code "9999" gets a warning dialog with fixed text whose button has a null
        // action. Any other code shows the server message as a toast.
        if(code.equals("9999"))
        {
            BasicDialog basicdialog = (BasicDialog)DialogUtils.createWarningDialog(outer, "\u60a8\u8f93\u5165\u7684\u94f6\u884c\u5361\u53f7\u4e0d\u5b58\u5728", false, "\u77e5\u9053\u4e86", null);
            basicdialog.show();
            basicdialog.hiddenCloseView();
        } else
        {
            outer.showToast(msg);
        }
    }

    @Override
    public void onSuccess(BaseResponse baseresponse)
    {
        VerifyCardAction.VerifyCardResponse verifycardresponse = baseresponse.fromJsonString(VerifyCardAction.VerifyCardResponse.class);
        if(!verifycardresponse.hasError())
        {
            // isEmpty runs first so a null cardType never reaches equals. "1" must match exactly,
            // while "c" also matches "C".
            if(!TextUtils.isEmpty(verifycardresponse.cardType) && (verifycardresponse.cardType.equals("1") || verifycardresponse.cardType.equalsIgnoreCase("c")) && outer.pageFrom.equals("EveryDayRich"))
            {
                outer.showToast(R.string.debit_card_prompt);
                return;
            }
            Bundle bundle = new Bundle();
            // Without dynamicElements the Bundle stays empty and openInputCardInfo still runs.
            if(verifycardresponse.dynamicElements != null)
            {
                bundle.putString("key_bankCode", verifycardresponse.dynamicElements.bankCode);
                bundle.putString("key_certNo", verifycardresponse.dynamicElements.certNo);
                bundle.putString("key_bankCardPin", verifycardresponse.dynamicElements.bankCardPin);
                bundle.putString("key_cvn2", verifycardresponse.dynamicElements.cvn2);
                bundle.putString("key_cardExpire", verifycardresponse.dynamicElements.cardExpire);
                bundle.putString("key_cardPhone", verifycardresponse.dynamicElements.cardPhone);
            }
            // cardNumber comes from the activity, not the response; canVerifyFlag, cardType,
            // bankName, bankCode and tips come from the reply.
            outer.openInputCardInfo(bundle, verifycardresponse.canVerifyFlag, outer.cardNumber, verifycardresponse.cardType, verifycardresponse.bankName, verifycardresponse.bankCode, verifycardresponse.tips);
            return;
        }
        if(!TextUtils.isEmpty(verifycardresponse.bankCode) && "0403".equals(verifycardresponse.bankCode.trim()))
            ;
        // Every reply with an error ends with this toast.
        outer.showToast(R.string.ppplugin_card_notfit_name_prompt);
    }
}
