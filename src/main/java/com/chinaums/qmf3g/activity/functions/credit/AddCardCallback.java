/*
 * Handles the server reply to adding a credit card on ActivityCreditCardAdd by showing a
 * WarmDialog for the outcome. A clean reply hands FinishAfterAddRunnable to the success dialog,
 * which may submit reminder settings and then closes the add page. Error replies and timeouts only
 * show a failure dialog.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.view.dialog.WarmDialog;
import com.xm.xmsmk.R;

class AddCardCallback extends DefaultRequestDialog {
    final ActivityCreditCardAdd addPage;

    AddCardCallback(ActivityCreditCardAdd addPage, ContextThemeWrapper context, RequestTag tag) {
        super(context, tag);
        this.addPage = addPage;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (!response.hasError()) {
            WarmDialog dialog = new WarmDialog(addPage, R.drawable.icon_warm_succeed, "添加成功",
                    null, null, "确定", null, new FinishAfterAddRunnable(this));
            dialog.show();
        } else {
            // The server's own error text appears under the failure title.
            WarmDialog dialog = new WarmDialog(addPage, R.drawable.icon_warm_failed, "添加失败",
                    response.getErrorInfo(), null, null, null, null);
            dialog.show();
        }
    }

    @Override
    public void onTimeOut(BaseResponse response, String code, String errorInfo) {
        WarmDialog dialog = new WarmDialog(addPage, R.drawable.icon_warm_failed, "网络异常,请重试",
                null, null, null, null, null);
        dialog.show();
    }

    @Override
    public void onError(BaseResponse response, String code, String errorInfo) {
        // In effect the failure dialog appears only for codes 7009, 7010 and 7011; any other error
        // code shows nothing from this method.
        if (!"7001".equals(code) && !"7002".equals(code) && !"7003".equals(code) && !"7004".equals(code)
                && !"7005".equals(code)
                && ("7009".equals(code) || "7010".equals(code) || "7011".equals(code))) {
            WarmDialog dialog = new WarmDialog(addPage, R.drawable.icon_warm_failed,
                    "添加失败", response.getErrorInfo(), null, null,
                    null, null);
            dialog.show();
        }
    }
}
