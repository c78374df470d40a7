/*
 * Handles web page requests to start or stop iBeacon scanning for a set of uuids. Each request is
 * handed to OpenIBeaconManager, and each callback answers the page through setRespAndCallWeb. A
 * static map records which uuids each Activity started. A stop removes its uuids from every
 * Activity's set. onDestory stops an Activity's uuids, and once no Activity is left it issues a
 * stop with no uuids.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.manager.OpenIBeaconManager;
import com.chinaums.opensdk.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ScanIBeaconProcessor extends AbsStdDynamicProcessor {

    //iBeacon的uuid和web页面关联
    //启动扫描成功时记录uuid，在onDestory中删除uuid
    static Map<Activity, Set<String>> uuidMap = new HashMap<>();

    @Override
    protected void execute(final DynamicWebModel model) {
        final ScanIBeaconWebRequestModel requestModel = (ScanIBeaconWebRequestModel) model.getRequestModel();
        final Set<String> uuids = requestModel.getUuids();
        if ("stopIBeacons".equals(model.getAction())) {
            stopScanning(model, uuids);
        } else if ("startIBeacons".equals(model.getAction())) {
            // Only start rejects an empty set. A stop with an empty set goes through, and its
            // onSuccess clears every Activity's set.
            if (uuids.isEmpty()) {
                setRespAndCallWeb(model, createErrorResponse("uuid不能为空", "error"));
                return;
            }
            startScanning(model, uuids);
        }
    }

    private void startScanning(final DynamicWebModel model, final Set<String> uuids) {
        OpenIBeaconManager.getInstance().startIBeacons(uuids, new ResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                setRespAndCallWeb(model, createErrorResponse(errorMsg, errorCode));
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                // Uuids are recorded only after the manager reports success, so onDestory never
                // stops uuids that failed to start. The first start stores the request's own set,
                // and later starts merge into it.
                Set<String> existing = uuidMap.get(model.getActivity());
                if (existing != null) {
                    existing.addAll(uuids);
                } else {
                    uuidMap.put(model.getActivity(), uuids);
                }
                setRespAndCallWeb(model, createSuccessResponse(null));
            }
        });
    }

    private void stopScanning(final DynamicWebModel model, final Set<String> uuids) {
        OpenIBeaconManager.getInstance().stopIBeacons(uuids, new ResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // The model is null when the call comes from onDestory, so there is no page to
                // answer.
                if (model != null) {
                    setRespAndCallWeb(model, createErrorResponse(errorMsg, errorCode));
                }
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                // 停止指定uuid时从各页面移除，未指定时清空全部
                for (Map.Entry<Activity, Set<String>> e : uuidMap.entrySet()) {
                    // Null uuids (from onDestory's last stop) or an empty set clear all sets. For
                    // example, stopping {"A"} when the pages hold {"A","B"} and {"A"} leaves {"B"}
                    // and {}.
                    if (uuids != null && uuids.size() > 0) {
                        e.getValue().removeAll(uuids);
                    } else {
                        e.getValue().clear();
                    }
                }
                if (model != null) {
                    setRespAndCallWeb(model, createSuccessResponse(null));
                }
            }
        });
    }


    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent data) {

    }

    @Override
    public DynamicRequestType getProcessorType() {
        // The reply comes later from a manager callback, not from execute itself.
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel dynamicWebModel) {
        return new ScanIBeaconWebRequestModel(dynamicWebModel.getRequestObj());
    }

    @Override
    public int getType() {
        return 6041;
    }

    @Override
    public void onDestory(Activity activity) {
        super.onDestory(activity);
        Set<String> uuidOfActivity = uuidMap.get(activity);
        if (uuidOfActivity != null) {
            if (!uuidOfActivity.isEmpty()) {
                stopScanning(null, uuidOfActivity);
            }
            uuidMap.remove(activity);
            // After the last Activity entry is removed, a stop with null uuids is issued, which
            // the stop path treats as clear-all.
            if (uuidMap.isEmpty()) {
                stopScanning(null, null);
            }
        }
    }

    class ScanIBeaconWebRequestModel extends AbsWebRequestModel {

        private Set<String> uuids;

        public ScanIBeaconWebRequestModel(JSONObject jsonObject) {
            super(jsonObject);
        }

        public Set<String> getUuids() {
            return uuids;
        }

        @Override
        protected void initByRequest() {
            uuids = new HashSet<>();
            JSONArray uuidStrArray = getRequest().getJSONObject("data").getJSONArray("uuidArr");
            if (uuidStrArray != null) {
                int size = uuidStrArray.size();
                for (int i = 0; i < size; i++) {
                    // Entries that are only whitespace are skipped, so a list made only of blanks
                    // gives an empty set.
                    if (!StringUtil.isWhitespaceOnly(uuidStrArray.getString(i))) {
                        // Uuids are upper-cased with Locale.US so start and stop match regardless
                        // of case, for example "ab" becomes "AB".
                        uuids.add(uuidStrArray.getString(i).toUpperCase(Locale.US));
                    }
                }
            }
        }
    }
}
