/*
 * Receives the result of the card-binding request sent from the add-card screen. A reply without
 * an error shows a success toast, sets RESULT_OK for the caller and closes the screen. Request
 * errors go to the base dialog's handling unchanged.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.ContextThemeWrapper;
import android.app.Activity;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmBindCardAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class AddCardBindCallback extends DefaultRequestDialog {

    final ActivityAddCard activity;

    AddCardBindCallback(ActivityAddCard paramActivityAddCard, ContextThemeWrapper context, RequestTag tag, boolean paramBoolean) {
        super(context, tag, paramBoolean);
        activity = paramActivityAddCard;
    }

    public void onError(BaseResponse response, String errCode, String errMsg) {
        super.onError(response, errCode, errMsg);
    }

    public void onSuccess(BaseResponse response) {
        XmBindCardAction.XmBindCardResponse result = response.fromJsonString(XmBindCardAction.XmBindCardResponse.class);
        // A reply that parses with an error flag does nothing here, leaving the screen open.
        if (!result.hasError()) {
            activity.showToast("绑定成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
