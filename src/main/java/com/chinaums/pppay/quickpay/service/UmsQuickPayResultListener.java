package com.chinaums.pppay.quickpay.service;

import android.os.Bundle;

/**
 * Hears how a quick-pay order ended: resultStatus ("success", "cancel" or an error code) and
 * resultInfo.
 */
public interface UmsQuickPayResultListener {

    void umsServiceResult(Bundle result);
}
