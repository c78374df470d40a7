/*
 * Maps a page's action name to a processor class and builds a fresh instance for each call. The
 * host's extension map is read first, so it can replace a built-in entry for the same action; if
 * reading it fails or it lacks the action, the built-in table is used. A returned processor is
 * never handed out twice.
 */
package com.chinaums.opensdk.load.process;

import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.UmsLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Which processor serves which page action (info.action): the built-in table, extended and
 * overridden by the host's getExtDynamicProcessorMap.
 */
public final class DynamicProcessorRegistry {

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, Class<? extends IDynamicProcessor>> BUILT_IN =
            new HashMap<String, Class<? extends IDynamicProcessor>>();

    static {
        BUILT_IN.put("pay", PagePayProcessor.class);
        BUILT_IN.put("thirdPay", PagePayProcessor.class);
        BUILT_IN.put("electricVoucher", PageElectricVoucherProcessor.class);
        BUILT_IN.put("unifyPay", UnifyPayProcessor.class);
        BUILT_IN.put("ylzPay", YlzPayProcessor.class);
        BUILT_IN.put("getBoxInfo", GetBoxInfoProcessor.class);
        BUILT_IN.put("netConnect", NetConnectProcessor.class);
        BUILT_IN.put("swipeCard", SwipeCardProcessor.class);
        BUILT_IN.put("getOfflineData", GetOfflineDataProcessor.class);
        BUILT_IN.put("uploadOfflineData", UploadOfflineDataProcessor.class);
        // Several actions share one processor class; each call still gets its own instance, which
        // sees the action only through the model it is given.
        BUILT_IN.put("powerOn", DoApduOrderProcessor.class);
        BUILT_IN.put("powerOff", DoApduOrderProcessor.class);
        BUILT_IN.put("sendApdu", DoApduOrderProcessor.class);
        BUILT_IN.put("boxPrint", BoxPrintProcessor.class);
        BUILT_IN.put("startIBeacons", ScanIBeaconProcessor.class);
        BUILT_IN.put("stopIBeacons", ScanIBeaconProcessor.class);
        BUILT_IN.put("getSoundState", SystemGetSoundStatePorcessor.class);
        BUILT_IN.put("refreshWebView", RefreshWebViewProcessor.class);
        BUILT_IN.put("umengEvent", UmengEventProcessor.class);
    }

    private DynamicProcessorRegistry() {
    }

    /**
     * A new processor for the action, or null when none serves it.
     */
    public static IDynamicProcessor create(String action) {
        if (action == null) {
            return null;
        }
        Class<? extends IDynamicProcessor> clazz = null;
        try {
            // A failing delegate is logged and treated like an empty extension map.
            Map<String, Class<? extends IDynamicProcessor>> ext =
                    OpenDelegateManager.getProcessDelegate().getExtDynamicProcessorMap();
            if (ext != null) {
                clazz = ext.get(action);
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        if (clazz == null) {
            clazz = BUILT_IN.get(action);
        }
        if (clazz == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; a class without one, or one that throws
            // while being built, yields null, and the page then gets the unsupported-call answer.
            return clazz.newInstance();
        } catch (Exception e) {
            UmsLog.e("不能创建处理类 " + clazz.getName(), e);
            return null;
        }
    }
}
