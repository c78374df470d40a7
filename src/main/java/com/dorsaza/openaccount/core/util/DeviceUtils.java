/*
 * Ranks the device into one of the AppConfig size levels by its physical screen diagonal in
 * inches. In the 6 to 7 inch band, whether the device has a phone radio decides the level.
 */
package com.dorsaza.openaccount.core.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dorsaza.openaccount.config.AppConfig;

/**
 * 设备相关Utils
 */
public class DeviceUtils {

    /**
     * 根据屏幕尺寸获取对应的拍摄尺寸等级
     */
    public static String getScreenSizeLevel(Activity mActivity) {
        WindowManager wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float width = display.getWidth();
        float heigh = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Pixels divided by dots per inch gives inches. For example, 1080 by 1920 pixels at 480
        // dpi is 2.25 by 4 inches, a 4.59 inch diagonal, which ends up as typeOne.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double tempStack = Math.sqrt(x + y);

        String size = AppConfig.typeOne;

        if (tempStack >= 14.0) {
            size = AppConfig.typeFour;
        } else if (tempStack >= 7.0) {
            size = AppConfig.typeTwo;
        } else if (tempStack >= 6.0) {
            // Between 6 and 7 inches, a device without a phone is ranked like a 7 inch device.
            if (isNoTelephony(mActivity)) {
                size = AppConfig.typeTwo;
            } else {
                size = AppConfig.typeOne;
            }
        } else {
            size = AppConfig.typeOne;
        }
        return size;
    }


    /**
     * 是否没有电话功能
     */
    public static boolean isNoTelephony(Activity mActivity) {
        TelephonyManager telephony = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        int type = telephony.getPhoneType();
        // PHONE_TYPE_NONE means the device reports no telephony radio.
        if (type == TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        } else {
            return false;
        }

    }
}
