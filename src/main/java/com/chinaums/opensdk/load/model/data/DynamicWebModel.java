package com.chinaums.opensdk.load.model.data;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;

/**
 * One call from a page: the request JSON ({info:{action,...}, data:{...}}), the page's activity,
 * web view and handler, and the request model the processor built from it.
 */
public class DynamicWebModel {

    private final JSONObject requestObj;
    private final Activity activity;
    private final Handler handler;
    private final WebView webView;
    private AbsWebRequestModel requestModel;

    public DynamicWebModel(JSONObject requestObj, Activity activity, Handler handler, WebView webView) {
        this.requestObj = requestObj;
        this.activity = activity;
        this.handler = handler;
        this.webView = webView;
    }

    public JSONObject getRequestObj() {
        return requestObj;
    }

    /**
     * info.action of the request, or null.
     */
    public String getAction() {
        JSONObject info = requestObj == null ? null : requestObj.getJSONObject("info");
        return info == null ? null : info.getString("action");
    }

    public Activity getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public WebView getWebView() {
        return webView;
    }

    public AbsWebRequestModel getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(AbsWebRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
