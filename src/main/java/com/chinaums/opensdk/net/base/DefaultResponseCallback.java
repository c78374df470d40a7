/*
 * Gives default failure handling, leaving onSuccess to subclasses. A timeout shows the
 * connect-timeout hint, and a business error shows the server's message. A network error with HTTP
 * 412 and code 2000 or 2100 is passed to the process delegate as an invalid user; any other
 * network error shows its message.
 */
package com.chinaums.opensdk.net.base;

import android.content.Context;

import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.util.UmsLog;

public abstract class DefaultResponseCallback implements ResponseCallback {
    @Override
    public void onTimeout(final Context c) {
        OpenDialogManager.getInstance()
          .showHint(c, OpenConst.Message.CONNECT_TIMEOUT);
    }

    @Override
    public void onError(Context c, String errorNo, String errorMsg, BaseResponse resp) {
        OpenDialogManager.getInstance().showHint(c, errorMsg);
    }

    @Override
    public void onNetError(Context c, String errorNo, String errorMsg, int responseStatus) {
        // For example, 412 with "2100" goes to processUserInvalid. 412 with "3000", or 500 with
        // "2000", only shows a hint.
        if (responseStatus == 412 && ("2000".equals(errorNo) || "2100".equals(errorNo))) {
            // these codes are handed to the process delegate as an invalid user
            try {
                // A failure in the delegate is logged and not rethrown, so the callback itself
                // never throws here.
                OpenDelegateManager.getProcessDelegate().processUserInvalid(c);
            } catch (Exception e) {
                UmsLog.e("", e);
            }

        } else {
            OpenDialogManager.getInstance().showHint(c, errorMsg);
        }
    }
}
