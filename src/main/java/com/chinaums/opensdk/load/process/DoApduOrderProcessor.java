/*
 * Runs one of three device operations chosen by the "action" string in the request's "info"
 * object: powerOn calls startSwipeCard, powerOff calls cancelSwipeCard, and sendApdu calls
 * startSwipeCardWithListener with APDU text from "data". Each delegate call reports asynchronously
 * through a ResultCallback, which sends a success or error response back to the web side. Both
 * execute and onCallback go through handleApduAction, so an action runs either directly or after
 * an activity returns RESULT_OK.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.manager.OpenDelegateManager;

import java.util.Map;

/**
 * 按 action 执行 powerOn、powerOff 或 sendApdu
 */
public class DoApduOrderProcessor extends AbsStdDynamicProcessor {

    /**
     * Request model whose apdu field is filled only for the sendApdu action and stays null for the
     * other two.
     */
    class DoApduOrderWebRequestModel extends AbsWebRequestModel {
        private String action; // powerOn || powerOff ||  sendApdu
        private String apdu; // apdu 指令(data)

        public DoApduOrderWebRequestModel(final JSONObject oRequest) {
            super(oRequest);
        }

        public String getAction() {
            return action;
        }

        public String getApdu() {
            return apdu;
        }

        @Override
        protected void initByRequest() {
            // The "data" object is fetched for every action, but it is only read when the action
            // is sendApdu.
            JSONObject data = getRequest().getJSONObject("data");
            action = getRequest().getJSONObject("info").getString("action");
            // Matching ignores case, so "SENDAPDU" or "sendapdu" also load the APDU text.
            if ("sendApdu".equalsIgnoreCase(action)) {
                apdu = data.getString("apdu");
            }
        }
    }

    /**
     * Action matching ignores case, so "POWERON" takes the first branch. A null action matches
     * none of the three names and reaches the unsupported-action error as "unsupported action:
     * null".
     */
    private void handleApduAction(final DynamicWebModel model) {
        DoApduOrderWebRequestModel doApduOrderWebRequestModel = (DoApduOrderWebRequestModel) model.getRequestModel();
        String action = doApduOrderWebRequestModel.getAction();
        if ("powerOn".equalsIgnoreCase(action)) { // powerOn
            // On success, the delegate's result map is wrapped in a JSONObject and returned as the
            // response payload.
            OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().startSwipeCard(model.getActivity(), new ResultCallback() {
                public void onError(String str, String str2) {
                    setRespAndCallWeb(model, createErrorResponse(str, str2, "error"));
                }

                public void onSuccess(Map<String, Object> map) {
                    setRespAndCallWeb(model, createSuccessResponse(new JSONObject(map)));
                }
            });
        } else if ("powerOff".equalsIgnoreCase(action)) { // powerOff
            OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().cancelSwipeCard(model.getActivity(), new ResultCallback() {
                public void onError(String str, String str2) {
                    setRespAndCallWeb(model, createErrorResponse(str, str2, "error"));
                }

                public void onSuccess(Map<String, Object> map) {
                    // powerOff answers success with a null payload, so the web side gets no result
                    // data, only the outcome.
                    setRespAndCallWeb(model, createSuccessResponse(null));
                }
            });
        } else if ("sendApdu".equalsIgnoreCase(action)) { // sendApdu
            // Sends the APDU text read in initByRequest; the delegate's result map becomes the
            // success payload, as with powerOn.
            OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().startSwipeCardWithListener(model.getActivity(), doApduOrderWebRequestModel.getApdu(), new ResultCallback() {
                public void onError(String str, String str2) {
                    setRespAndCallWeb(model, createErrorResponse(str, str2, "error"));
                }

                public void onSuccess(Map<String, Object> map) {
                    setRespAndCallWeb(model, createSuccessResponse(new JSONObject(map)));
                }
            });
        } else {
            // Unknown actions are reported through the same exception path that execute uses for
            // its own failures.
            apiRunExceptionCallBack(model, new Exception("unsupported action: " + action));
        }
    }


    @Override
    protected void execute(final DynamicWebModel model) {
        try {
            // This null check runs before handleApduAction casts the model, so a missing request
            // model becomes an error response instead of a null dereference.
            if (model.getRequestModel() == null) {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }

            handleApduAction(model);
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
        return 6013;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel mDynamicModel) {
        return new DoApduOrderWebRequestModel(mDynamicModel.getRequestObj());
    }

    /**
     * RESULT_OK reruns the stored action, since the request model still holds it. Any other result
     * code returns the fixed "0011" device-connection error without running the action.
     */
    @Override
    public void onCallback(final DynamicWebModel model, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            handleApduAction(model);
        } else {
            setRespAndCallWeb(model, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }

}
