/*
 * Reports the outcome of a scan confirmation request on the library login screen by showing a
 * result with either an ok icon or an error icon.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ScanComfirmAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class ScanConfirmCallback extends com.chinaums.qmf3g.dialog.DefaultRequestDialog {
    final ActivityLibraryLogin login;

    ScanConfirmCallback(ActivityLibraryLogin login, ContextThemeWrapper context, RequestTag tag, boolean showProgress) {
        super(context, tag, showProgress);
        this.login = login;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ScanComfirmAction.ScanComfirmResponse result = response.fromJsonString(ScanComfirmAction.ScanComfirmResponse.class);
        // A reply that parses but carries an error also counts as a failure.
        if(!result.hasError()) {
            this.login.showResult("", "", R.drawable.result_ok);
        } else {
            this.login.showResult("", "", R.drawable.result_error);
        }

    }

    @Override
    public void onError(BaseResponse response, String errorCode, String errorMsg) {
        // Network or server errors show the error result directly, without calling the base class
        // handler that the other callbacks use.
        this.login.showResult("", "", R.drawable.result_error);
    }
}
