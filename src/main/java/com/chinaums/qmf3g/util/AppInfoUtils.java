/*
 * Reports the installed package's version name and supplies a device identifier cached in
 * preferences under "key_divice_id". The first call fills the cache from the IMEI or, if that is
 * empty, from a random 15-digit string, and later calls return the stored value.
 */
package com.chinaums.qmf3g.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.PrefsHelper;

public class AppInfoUtils {

    public static String getVersionName(Context context) {
        // Stays null when the package manager cannot find this package; the exception is only
        // printed.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    

    public static String getDeviceId() {
    	
    	String deviceId = PrefsHelper.getStringPref(MyApplication.getAppContext(), "key_divice_id");
    	if (TextUtils.isEmpty(deviceId)) {
    		deviceId = DeviceUtils.getImei(MyApplication.getAppContext());
        	if (TextUtils.isEmpty(deviceId)) {
        		deviceId = org.apache.commons.lang3.RandomStringUtils.randomNumeric(15);
        	}
        	PrefsHelper.putStringPref(MyApplication.getAppContext(), "key_divice_id",
					deviceId);
    	}
    	
    	return deviceId;
    }
}
