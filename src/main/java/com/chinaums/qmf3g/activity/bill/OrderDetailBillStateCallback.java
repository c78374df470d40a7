package com.chinaums.qmf3g.activity.bill;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.action.BillStateAction.BillStateResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.IRequestCallback;

/**
 * Receives the reply to the bill-state request from ActivityOrderDetail. On success it parses a
 * BillStateResponse and turns its state and payState into status text. That text replaces the
 * detail screen's statusText, while the colour set in fillViews is left unchanged. Error and
 * timeout do nothing, so the text fillViews set stays on screen.
 */
class OrderDetailBillStateCallback implements IRequestCallback {

    final ActivityOrderDetail detail;

    OrderDetailBillStateCallback(ActivityOrderDetail self) {
        this.detail = self;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        BillStateResponse response = baseResponse.fromJsonString(BillStateResponse.class);
        final String statusText = QmfCommonUtils.getPayStatusText(response.state,
                response.payState);
        detail.statusText.setText(statusText);
    }

    @Override
    public void onError(BaseResponse baseResponse, String returnCode, String returnMsg) {

    }

    @Override
    public void onTimeOut(BaseResponse baseResponse, String returnCode, String returnMsg) {

    }
}
