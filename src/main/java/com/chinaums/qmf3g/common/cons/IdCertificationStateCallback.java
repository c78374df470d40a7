/*
 * Parses a successful certification-state reply, updates the shared QmfUserInfoBean.identifyState,
 * and posts a CheckResult of type "checkIdCertification" carrying checkId through EventBusHelper.
 */
package com.chinaums.qmf3g.common.cons;

import android.view.ContextThemeWrapper;

import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.CheckResult;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetIdCertificationStateAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

final class IdCertificationStateCallback extends DefaultRequestDialog {
    /**
     * Copied into each posted CheckResult, so subscribers can match a result to the check that
     * started it.
     */
    final String checkId;

    IdCertificationStateCallback(ContextThemeWrapper context, RequestTag tag, boolean useTimer, String checkId) {
        super(context, tag, useTimer);

        this.checkId = checkId;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        GetIdCertificationStateAction.GetIdCertificationStateResponse extraResponse = response.fromJsonString(GetIdCertificationStateAction.GetIdCertificationStateResponse.class);

        if (!extraResponse.hasError()) {
            // Only auditStatus "1" counts as passed; null or any other value is a failure, and the
            // constant-first equals avoids a null dereference.
            boolean isSuccess = "1".equals(extraResponse.auditStatus);
            QmfUserInfoBean.identifyState = isSuccess ? "11" : "0";

            CheckResult checkResult = new CheckResult();
            checkResult.isResult = isSuccess;
            checkResult.type = "checkIdCertification";
            checkResult.id = checkId;
            EventBusHelper.post(checkResult);
        } else {
            CheckResult checkResult = new CheckResult();
            checkResult.isResult = false;
            checkResult.type = "checkIdCertification";
            checkResult.id = checkId;
            EventBusHelper.post(checkResult);
        }
    }
}
