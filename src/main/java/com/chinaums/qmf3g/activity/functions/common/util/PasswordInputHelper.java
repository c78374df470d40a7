package com.chinaums.qmf3g.activity.functions.common.util;

import android.graphics.Color;

import com.chinaums.common.util.KeyConverter;
import com.melvitix.powerenter.PEEditText;

/** 安全密码输入控件辅助类 */
public class PasswordInputHelper {

    /**
     * 设置安全控件
     */
    public static void setupSecureInput(boolean vibra, String needShift, PEEditText pe,
            byte[] clientKey, int padding, boolean autoShift) {
        // This config and the converted client key are applied only when pe is not null.
        com.melvitix.powerenter.d kc = new com.melvitix.powerenter.d();
        kc.b = Color.BLACK;
        kc.n = 1;
        kc.i = true;
        kc.h = false;
        kc.k = true;

        kc.g = padding;
        kc.a = needShift;

        if (vibra) {

            kc.e = 6;
            kc.f = 6;
        } else {

            kc.e = 3;
            kc.f = 3;
        }
        if (autoShift) {
            kc.l = true;
        } else {
            kc.l = false;
        }

        if (pe != null) {
            pe.a(kc);
            pe.b(KeyConverter.convert(clientKey));
            pe.d();
        }
    }

    /**
     * Null-safe. Makes the same final call as setupSecureInput.
     */
    public static void activateInput(PEEditText pe) {
        if (pe != null) {
            pe.d();
        }
    }

    /**
     * Null-safe. Does nothing when pe is null.
     */
    public static void releaseInput(PEEditText pe) {
        if (pe != null) {
            pe.a();
        }
    }
}
