/*
 * Handles the reply to a third-party business pay order request. Request errors, and replies
 * flagged as errors, go to the SDK callback with code 1000 and a result built from "2000" and the
 * error info. A good reply goes on to payment handling only when location services are on.
 * Otherwise a dialog asks the user to open location settings.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.NewPaycenterOrderParam;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ThirdBizPayOrderAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.xm.xmsmk.R;

class ThirdBizPayOrderCallback extends DefaultRequestDialog {
    final OpenSdkPayDelegate outer;
    final Activity activity;
    final NewPaycenterOrderParam param;
    final com.chinaums.opensdk.load.process.callback.ApiCallback callback;

    ThirdBizPayOrderCallback(OpenSdkPayDelegate outer, ContextThemeWrapper themeWrapper, RequestTag requestTag, boolean showLoading, Activity activity, NewPaycenterOrderParam param, com.chinaums.opensdk.load.process.callback.ApiCallback callback) {
        super(themeWrapper, requestTag, showLoading);
        this.outer = outer;
        this.activity = activity;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void onError(BaseResponse response, String errCode, String errInfo) {
        this.callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("2000", errInfo));
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The base response is parsed again as the typed order response, so its error flag and
        // info can be read.
        ThirdBizPayOrderAction.ThirdBizPayOrderResponse orderResponse = response.fromJsonString(ThirdBizPayOrderAction.ThirdBizPayOrderResponse.class);
        if (!orderResponse.hasError()) {
            // When location is off, this branch only shows the dialog, whose confirm opens
            // settings; it does not call handleOrderResponse.
            if (!DeviceUtils.isLocationEnabled(this.activity)) {
                QmfCommonUtils.showSingleButtonDialog(this.activity, this.activity.getString(R.string.prompt), this.activity.getString(R.string.pay_center_gps_closed), this.activity.getString(R.string.ok), false, new PayGpsSettingDialogListener(this));
            } else {
                // Continues with the original response, the activity and the order parameters.
                this.outer.payController.handleOrderResponse(response, this.activity, this.param);
            }
        } else {
            this.callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("2000", orderResponse.errInfo));
        }

    }
}
