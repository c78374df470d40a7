package com.chinaums.qmf3g.net.open.manager;

import com.chinaums.opensdk.cons.OpenOSType;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.util.DeviceUtils;

/**
 * The client facts the open SDK reports: app name, version, OS type and release type.
 */
public final class ConfigManager {

    private static final String APP_NAME = "XMSMK";

    private ConfigManager() {
    }

    public static String getAppName() {
        return APP_NAME;
    }

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public static String getAppVersion() {
        try {
            String version = DeviceUtils.getAppVersionName(MyApplication.getAppContext());
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    public static OpenOSType getOpenOSType() {
        return OpenOSType.ANDROID_PHONE;
    }

    /**
     * The environment the app runs against (PROD, UAT or TEST).
     */
    public static String getReleaseType() {
        return QmfCommonUtils.environment;
    }
}
