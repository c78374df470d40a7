/*
 * Handles web requests of type 3004 asynchronously by reading an order id from the request JSON
 * and, on the model's handler, asking the process delegate to start a reprint of that order's
 * voucher. The outcome comes back through onCallback, which maps the result code to a success,
 * cancel or error response and returns it to the web page through setRespAndCallWeb.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.delegate.OpenPayTransactionInfoExt;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.UmsLog;

public class PageElectricVoucherProcessor extends AbsStdDynamicProcessor {

    public static final String SALESLIP_RESULT = "SaleSlipResult";
    /**
     * RESULT_FAIL (1000) is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so onCallback sends it
     * to the "unknown" error branch.
     */
    public static final int RESULT_FAIL = 1000;

    @Override
    public int getType() {
        // The same code 3004 is passed to startDelegateAction in execute.
        return 3004;
    }

    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        // The processor argument is accepted but not stored by RequestModel.
        return new RequestModel(this, model.getRequestObj());
    }

    @Override
    protected void execute(final DynamicWebModel model) {
        Handler handler = model.getHandler();
        final RequestModel requestModel = (RequestModel) model.getRequestModel();
        // startProcess runs later on the model's handler thread. A failure there is logged
        // and answered through onCallback with RESULT_FAIL.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    OpenPayTransactionInfoExt info = new OpenPayTransactionInfoExt();
                    // The order id may be null when initByRequest failed to parse it.
                    info.orderId = requestModel.getOrderId();
                    info.title = "商户收款";
                    info.VoucherType = 1;
                    info.isReprint = true;
                    OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().startDelegateAction(model.getActivity(),
                            3004, info);
                } catch (Exception e) {
                    UmsLog.e("", e);
                    onCallback(model, RESULT_FAIL, null);
                }
            }
        });
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) {
        // Activity.RESULT_OK gives success, RESULT_CANCELED gives a "cancel" error, and any other
        // code, including RESULT_FAIL, gives an "unknown" error.
        switch (resultCode) {
            case Activity.RESULT_OK:
                setRespAndCallWeb(model, createSuccessResponse(null));
                break;
            case Activity.RESULT_CANCELED:
                setRespAndCallWeb(model, createErrorResponse("cancel", "cancel"));
                break;
            default:
                setRespAndCallWeb(model, createErrorResponse("unknown", "error"));
                break;
        }
    }

    class RequestModel extends AbsWebRequestModel {
        private String orderId;

        public RequestModel(PageElectricVoucherProcessor pageSaleSlipProcessor, JSONObject obj) {
            super(obj);
        }

        @Override
        protected void initByRequest() {
            try {
                JSONObject request = getRequest();
                // Expects a request shaped like {"data":{"orderId":...}}. A missing "data" object
                // throws, which is only logged, so orderId stays null.
                orderId = request.getJSONObject("data").getString("orderId");
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
