/*
 * Handles asynchronous request type 3103. makeNewWebRequestModel reads payInfo from the request's
 * data object. Execute copies payInfo into a Bundle and posts a YlzPayRunnable to the model's
 * handler. That runnable hands the bundle to the pay delegate, and the delegate's result reaches
 * onCallback through YlzPayApiCallback. onCallback answers the web page with the "result" extra
 * converted to JSON when the code is YLZ_PAY_RESULT, and with an error response for any other
 * code.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;

public class YlzPayProcessor extends AbsStdDynamicProcessor {

    /**
     * The only result code that onCallback treats as success; any other value, such as 0, produces
     * the error response.
     */
    public static final int YLZ_PAY_RESULT = 1000;

    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 3103;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new YlzPayRequestModel(this, model.getRequestObj());
    }

    @Override
    protected void execute(DynamicWebModel model) {
        YlzPayRequestModel reqModel = (YlzPayRequestModel) model.getRequestModel();
        Bundle bundle = new Bundle();
        bundle.putString("payInfo", reqModel.getPayInfo());
        model.getHandler().post(new YlzPayRunnable(this, model, bundle));
    }

    @Override
    public void onCallback(DynamicWebModel model, int req, Intent backDataResult) {
        switch (req) {
            case YLZ_PAY_RESULT:
                // Only this branch reads the intent, so a null backDataResult throws here, and
                // YlzPayApiCallback reports the exception through apiRunExceptionCallBack.
                setRespAndCallWeb(model, createSuccessResponse(JsonUtils.convert2Json(backDataResult.getStringExtra("result"))));
                break;
            default:
                setRespAndCallWeb(model, createErrorResponse("支付失败", "error"));
                break;
        }
    }

    static class YlzPayRequestModel extends AbsWebRequestModel {
        private String payInfo;
        final YlzPayProcessor processor;

        public YlzPayRequestModel(YlzPayProcessor ylzPayProcessor, JSONObject jSONObject) {
            super(jSONObject);
            this.processor = ylzPayProcessor;
        }

        public String getPayInfo() {
            return this.payInfo;
        }

        @Override
        protected void initByRequest() {
            // fastjson's getJSONObject returns null when "data" is absent, so such a request
            // throws here instead of leaving payInfo null.
            this.payInfo = getRequest().getJSONObject("data").getString("payInfo");
        }
    }
}
