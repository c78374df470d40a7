// Stand-in for the maker's unified pay plugin SDK (com.chinaums.pppay.plugin): hands a pay request to the channel's app.
package com.chinaums.pppay.plugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Opens the wallet app of the request's channel with its payData. The listener hears "1003" for a
 * bad request, "1002" when no app takes the channel's data, else "0000" once the app was opened
 * (the wallet itself confirms the payment to the merchant).
 */
public class PayPlugin {

    public static final int RESULT_CODE = 1000;

    private static PayPlugin instance;

    private final Context context;

    private final Handler main = new Handler(Looper.getMainLooper());

    private PayResultListener listener;

    private PayPlugin(Context context) {
        this.context = context;
    }

    public static synchronized PayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new PayPlugin(context.getApplicationContext());
        }
        return instance;
    }

    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(PayRequest request) {
        if (request == null || TextUtils.isEmpty(request.payData)
                || !("1".equals(request.payChannel) || "2".equals(request.payChannel) || "3".equals(request.payChannel))) {
            report("1003", "invalid pay request");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.payData));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            report("0000", "pay app opened");
        } catch (ActivityNotFoundException e) {
            report("1002", "pay app not installed");
        }
    }

    private void report(final String errCode, final String errInfo) {
        main.post(() -> {
            if (listener != null) {
                listener.onPayResult(RESULT_CODE, errCode, errInfo);
            }
        });
    }
}
