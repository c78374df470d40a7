/*
 * Handles the reply to the card-number check that CardNumberWatcher starts on
 * ActivityCreditCardAdd. A clean reply fills in the bank name and sets editMode, which lets
 * CardAddSwitchListener react to the reminder switch; a rejected card shows a prompt toast. Every
 * path ends with remindEnabledDefault set back to true, so a later edit of the number can be
 * checked again.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.VerifyCardAction.VerifyCardResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.xm.xmsmk.R;

class VerifyCardCallback extends DefaultRequestDialog {
    final ActivityCreditCardAdd addPage;

    VerifyCardCallback(ActivityCreditCardAdd addPage, ContextThemeWrapper context, RequestTag tag, boolean randomZAH) {
        super(context, tag, randomZAH);
        this.addPage = addPage;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        VerifyCardResponse resp = response.fromJsonString(VerifyCardResponse.class);

        if (!resp.hasError()) {

            if (!TextUtils.isEmpty(resp.cardType)) {
            }
            addPage.bankNameView.setText(resp.bankName);
            addPage.editMode = true;
        } else {
            if (!TextUtils.isEmpty(resp.bankCode)
                    && "0403".equals(resp.bankCode.trim())) {
            }
            addPage.showToast(R.string.ppplugin_card_notfit_name_prompt);
        }
        // The current dialog is closed whether the card was accepted or rejected.
        DialogUtils.dismissCurrentDialog();
        addPage.remindEnabledDefault = true;
    }

    @Override
    public void onError(BaseResponse response, String code, String errorInfo) {
        // On "9999" the dialog stays open and remindEnabledDefault is reset, so further typing
        // can send a new verification.
        if (code.equals("9999")) {
            addPage.remindEnabledDefault = true;
            BasicDialog errorDialog = (BasicDialog) DialogUtils.createWarningDialog(addPage,
                    "您输入的信用卡号不存在", false, "知道了", null);
            errorDialog.show();
            errorDialog.hiddenCloseView();
        } else {
            // Other codes show the server's errorInfo and close the current dialog.
            addPage.showToast(errorInfo);
            DialogUtils.dismissCurrentDialog();
            addPage.remindEnabledDefault = true;
        }
    }
}
