/*
 * Configures the secure password edit control. setupSecureInput builds a KeyboardConfig in
 * password mode, with vibration on touch always on and enabled set false. Then, only if the
 * control is non-null, it initialises the control, sets the hex form of clientKey as its public
 * key type and clears it. The other two methods clear or release a non-null control.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import android.graphics.Color;

import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteStringEncoder;
import com.melvitix.powerenter.KeyboardConfig;
import com.melvitix.powerenter.PEEditText;

/** 安全密码输入控件辅助类 */
public class PasswordInputHelper {

    /**
     * 设置安全控件
     */
    public static void setupSecureInput(boolean vibra, String needShift, PEEditText pe,
            byte[] clientKey, int padding, boolean autoShift) {
        KeyboardConfig kc = new KeyboardConfig();
        kc.textColor = Color.BLACK;
        kc.minLength = 1;
        kc.vibrateOnTouch = true;
        kc.enabled = false;
        kc.passwordMode = true;

        kc.gravity = padding;
        kc.kbdName = needShift;

        // vibra selects the text size and padding: 6 when true, 3 when false. needShift becomes
        // the keyboard name, and padding becomes the gravity.
        if (vibra) {

            kc.textSize = 6;
            kc.padding = 6;
        } else {

            kc.textSize = 3;
            kc.padding = 3;
        }
        if (autoShift) {
            kc.autoShift = true;
        } else {
            kc.autoShift = false;
        }

        if (pe != null) {
            pe.init(kc);
            pe.setPublicKeyType(ByteStringEncoder.toHex(clientKey));
            pe.clearText();
        }
    }

    public static void activateInput(PEEditText pe) {
        if (pe != null) {
            pe.clearText();
        }
    }

    public static void releaseInput(PEEditText pe) {
        if (pe != null) {
            pe.release();
        }
    }
}
