/*
 * Handles payment requests of type 3102 from the web page. execute copies payChannel and payData
 * from UnifyPayRequestModel into a Bundle and posts a PayRunnable to the model's handler, which
 * starts the payment through the delegate. The result comes back through PayApiCallback to
 * onCallback, which answers the page with either the parsed result or an error. The processor is
 * marked ASYNCHRONIZED because the answer arrives after execute has returned.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.util.JsonUtils;

/**
 * 支付
 *
 */
public class UnifyPayProcessor extends AbsStdDynamicProcessor {

    /**
     * Result code for which the result extra is parsed and sent as success; onCallback treats
     * every other code as a failure.
     */
    public static final int UNIFY_PAY_RESULT = 1000;
    @Override
    protected void execute(final DynamicWebModel model) {

           final UnifyPayRequestModel requestModel = (UnifyPayRequestModel) model.getRequestModel();
           // 将requestModel转换成Bundle
           final Bundle bundle = new Bundle();
            bundle.putInt("payChannel",requestModel.getPayChannel());
            bundle.putString("payData",requestModel.getPayData());

            Handler mHandler = model.getHandler();
            // Only the bundle and model go to the handler thread; the request model is not read
            // again after this point.
            mHandler.post(new PayRunnable(this,model,bundle));
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        // 支付：3102
        return 3102;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new UnifyPayRequestModel(this,model.getRequestObj());
    }



    @Override
    public void onCallback(DynamicWebModel model, int resultCode,
                           Intent reslutData) {

        switch (resultCode) {
            case UNIFY_PAY_RESULT:
                // For example, result code 1000 with a result extra holding a JSON string turns
                // that JSON into the success payload. A null reslutData throws here, and
                // PayApiCallback then reports it through apiRunExceptionCallBack.
                String result = reslutData.getStringExtra("result");
                JSONObject json = JsonUtils.convert2Json(result);
                setRespAndCallWeb(model, createSuccessResponse(json));
                break;
            default:

                // Every other result code gets the error response with message 支付失败 and code
                // error.
                setRespAndCallWeb(model, createErrorResponse("支付失败","error"));
        }

    }

}
