/*
 * Handles a web print request by reading a page count and content from the request's "data" object
 * and passing both unchanged to the device delegate's startSwipeCardWithIds. The delegate reports
 * back through a ResultCallback, whose outcome becomes a success or error response sent to the web
 * side. The same print call runs from execute, and from onCallback after an activity returns
 * RESULT_OK.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;

import java.util.Map;

// 连接设备并打印
public class BoxPrintProcessor extends AbsStdDynamicProcessor {

    /**
     * Request model holding the two print parameters as strings, exactly as they arrive in the
     * request JSON.
     */
    class BoxPrintWebRequestModel extends AbsWebRequestModel {
        private String pageCount;
        private String context;

        public BoxPrintWebRequestModel(final JSONObject oRequest) {
            super(oRequest);
        }

        public String getContext() {
            return context;
        }

        public String getPageCount() {
            return pageCount;
        }

        /**
         * Reads both values from the nested "data" object; fastjson's getString yields null for an
         * absent key, so a missing field reaches the delegate as null rather than failing here.
         */
        @Override
        protected void initByRequest() {
            pageCount = getRequest().getJSONObject("data").getString("pageCount"); // 打印几张
            context = getRequest().getJSONObject("data").getString("context");
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

    }

    /**
     * Returns at once; the response is set later, when the delegate invokes one of the two
     * callback methods.
     */
    public void printBoxPages(final DynamicWebModel model, final String pageCount, final String context) {
        Activity activity = model.getActivity();
        OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().startSwipeCardWithIds(activity, context, pageCount, new ResultCallback() {
            // Only the second callback string is forwarded as the error message; the first is
            // dropped.
            public void onError(String str, String str2) {
                setRespAndCallWeb(model, createErrorResponse(str2, "error"));
            }

            // The result map is serialized to JSON as the success payload.
            public void onSuccess(Map<String, Object> map) {
                setRespAndCallWeb(model, createSuccessResponse(JsonUtils.convert2Json(map)));
            }
        });
    }


    @Override
    protected void execute(final DynamicWebModel model) {
        // The cast assumes makeNewWebRequestModel built this processor's own model type; a failed
        // cast is caught below like any other exception.
        try {
            BoxPrintWebRequestModel boxPrintWebRequestModel = (BoxPrintWebRequestModel) model
                    .getRequestModel();
            if (boxPrintWebRequestModel == null) {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }

            printBoxPages(model, boxPrintWebRequestModel.getPageCount(), boxPrintWebRequestModel.getContext());
        } catch (Exception e) {
            apiRunExceptionCallBack(model, e);
        }
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 6021;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel mDynamicModel) {
        return new BoxPrintWebRequestModel(mDynamicModel.getRequestObj());
    }

    /**
     * Repeats the print with the stored request values when the activity succeeded; any other
     * result code yields the fixed "0011" device-connection error.
     */
    @Override
    public void onCallback(final DynamicWebModel model, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            BoxPrintWebRequestModel requestModel = (BoxPrintWebRequestModel) model.getRequestModel();
            printBoxPages(model, requestModel.getPageCount(), requestModel.getContext());
        } else {
            setRespAndCallWeb(model, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }

}
