package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;

/**
 * Base of the processors that serve a page's JavaScript calls. process builds the request model
 * and runs execute; the answer goes back with setRespAndCallWeb as
 * {errCode, errInfo, callResultStatus, data}. errCode "0000" with status "success" is a success;
 * statuses "cancel", "error" and "timeout" carry errCode "0001" unless given.
 */
public abstract class AbsStdDynamicProcessor implements IDynamicProcessor {

    public static final String SUCCESS_CODE = "0000";
    public static final String ERROR_CODE = "0001";

    @Override
    public void process(DynamicWebModel model) throws Exception {
        try {
            model.setRequestModel(makeNewWebRequestModel(model));
            execute(model);
        } catch (Exception e) {
            apiRunExceptionCallBack(model, e);
        }
    }

    /**
     * The processor's own view of the request; by default none.
     */
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return null;
    }

    protected abstract void execute(DynamicWebModel model);

    @Override
    public Boolean IsSynchronizedProcessor() {
        return getProcessorType() == DynamicRequestType.SYNCHRONIZED;
    }

    @Override
    public void onDestory(Activity act) {
    }

    /**
     * Sends the answer to the calling page, on the main thread.
     */
    public void setRespAndCallWeb(final DynamicWebModel model, final JSONObject response) {
        if (model == null) {
            return;
        }
        Runnable send = new Runnable() {
            @Override
            public void run() {
                try {
                    if (model.getWebView() instanceof AbsBizWebView) {
                        ((AbsBizWebView) model.getWebView()).callWeb(model, response);
                    }
                } catch (Exception e) {
                    UmsLog.e("回调页面失败", e);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            new Handler(Looper.getMainLooper()).post(send);
        }
    }

    public JSONObject createResponse(String errCode, String errInfo, String callResultStatus, JSONObject data) {
        JSONObject response = new JSONObject();
        response.put("errCode", errCode);
        response.put("errInfo", errInfo);
        response.put("callResultStatus", callResultStatus);
        response.put("data", data == null ? new JSONObject() : data);
        return response;
    }

    public JSONObject createSuccessResponse(JSONObject data) {
        return createResponse(SUCCESS_CODE, "", "success", data);
    }

    /**
     * A success whose data is JSON text (or any other value, kept as "value").
     */
    public JSONObject createSuccessResponse(Object data) {
        if (data == null || data instanceof JSONObject) {
            return createSuccessResponse((JSONObject) data);
        }
        JSONObject json = null;
        if (data instanceof String && StringUtil.hasNonWhitespace((String) data)) {
            try {
                json = JSON.parseObject((String) data);
            } catch (Exception e) {
                json = null;
            }
        }
        if (json == null) {
            json = new JSONObject();
            json.put("value", data);
        }
        return createSuccessResponse(json);
    }

    public JSONObject createErrorResponse(String errInfo, String callResultStatus) {
        return createErrorResponse(ERROR_CODE, errInfo, callResultStatus);
    }

    public JSONObject createErrorResponse(String errCode, String errInfo, String callResultStatus) {
        return createResponse(StringUtil.isWhitespaceOnly(errCode) ? ERROR_CODE : errCode, errInfo,
                callResultStatus, null);
    }

    /**
     * Answers the page with the failure of a processor run.
     */
    public void apiRunExceptionCallBack(DynamicWebModel model, Exception e) {
        UmsLog.e("处理页面请求出错", e);
        String message = e == null || StringUtil.isWhitespaceOnly(e.getMessage()) ? "处理出错" : e.getMessage();
        setRespAndCallWeb(model, createErrorResponse(message, "error"));
    }
}
