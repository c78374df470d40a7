/*
 * Handles the reply to a bank card unbind request. A failed request clears the pay password field
 * and shows a warning dialog. A successful reply clears the field too, shows a toast, returns
 * RESULT_OK to the caller and closes the screen. A reply that parses with an error shows its
 * errInfo as a toast.
 */
package com.chinaums.qmf3g.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.activity.functions.secondpay.PowerEditTextHelper;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.UnbindCardAction.UnbindCardResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.view.dialog.BasicDialog;

class BankCardUnbindCallback extends DefaultRequestDialog {

    final ActivityBankCardDetail bankCardDetail;

    BankCardUnbindCallback (
            final ActivityBankCardDetail paramActivity, final ContextThemeWrapper context, final RequestTag tag, final boolean supportCancel) {
        super(context, tag, supportCancel);
        bankCardDetail = paramActivity;
    }

    @Override
    public void onError (final BaseResponse response, final String errCode, final String errInfo) {
        PowerEditTextHelper.clearEditText(bankCardDetail.payPasswordEdit);
        // The dialog has a single "确定" button and shows errInfo as it arrives.
        final BasicDialog errorDialog = (BasicDialog) DialogUtils.createWarningDialog(bankCardDetail, errInfo, false, "确定", null);
        errorDialog.show();
        // The close view is hidden after show(), so the confirm button is the only visible way to
        // dismiss the dialog.
        errorDialog.hiddenCloseView();
    }

    @Override
    public void onSuccess (final BaseResponse response) {
        final UnbindCardResponse unbindCardResponse = response.fromJsonString(UnbindCardResponse.class);
        if (!unbindCardResponse.hasError()) {
            PowerEditTextHelper.clearEditText(bankCardDetail.payPasswordEdit);
            DialogUtils.showToast(bankCardDetail, "解绑成功!!");
            final Intent data = new Intent();
            // The result Intent carries no extras; the caller can only learn from RESULT_OK that
            // the unbind succeeded.
            bankCardDetail.setResult(Activity.RESULT_OK, data);
            bankCardDetail.finish();

        } else {
            // The password field is left as it is here, unlike on the success and onError paths.
            bankCardDetail.showToast(TextUtils.isEmpty(unbindCardResponse.errInfo)?"网络异常":unbindCardResponse.errInfo);
        }
    }
}
