/*
 * Keeps the WXPayEntryActivity it was built with, as the WxPayListener handed to that activity's
 * WxPayHandler.
 */
package com.chinaums.qmf3g.wxapi;

import com.fenbetor.ylzpay.core.WxPayListener;

class WXPayCallback implements WxPayListener {

    final WXPayEntryActivity activity;

    WXPayCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }
}
