/*
 * Reports the result of the insurance card bind request with a toast. An error runs the base
 * dialog's handling first and then shows a failure toast.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;

class MedicalInsuranceBindCallback extends DefaultRequestDialog {
    final ActivityMedicalInsuranceCardBinding binding;

    MedicalInsuranceBindCallback (
            final ActivityMedicalInsuranceCardBinding binding, final ContextThemeWrapper context, final RequestTag tag, final boolean supportCancel) {
        super(context, tag, supportCancel);
        this.binding = binding;
    }

    @Override
    public void onError (final BaseResponse response, final String errCode, final String errInfo) {
        super.onError(response, errCode, errInfo);
        binding.showToast("绑定失败");
    }

    @Override
    public void onSuccess (final BaseResponse response) {
        binding.showToast("绑定成功");
    }
}
