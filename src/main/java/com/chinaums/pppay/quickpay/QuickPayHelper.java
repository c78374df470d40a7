package com.chinaums.pppay.quickpay;

import android.os.Bundle;
import android.os.RemoteException;

import com.chinaums.pppay.quickpay.service.QuickPayService;

/**
 * Reports a quick-pay outcome to the host app's listener.
 */
public class QuickPayHelper {

    /** {@code result} carries errCode ("0000" success) and errInfo. */
    public static void notifyPaySuccess(Bundle result) throws RemoteException {
        if (result == null) {
            throw new RemoteException("result missing");
        }
        Bundle bundle = new Bundle();
        String errCode = result.getString("errCode");
        bundle.putString("resultStatus", "0000".equals(errCode) ? "success" : errCode);
        bundle.putString("resultInfo", result.getString("errInfo"));
        QuickPayService.deliverResult(bundle);
    }
}
