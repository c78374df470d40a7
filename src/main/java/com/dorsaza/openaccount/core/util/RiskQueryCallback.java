/*
 * Handles the HTTP reply to a risk query. A network failure shows a toast and closes the progress
 * dialog. A reply is parsed into head and body, its signature is checked, and it is turned into a
 * Message for the handler. A verified reply with response code "0000" has its data decrypted and
 * passed to the RiskHitHelper checker chosen by requestType. Other codes send
 * IdRes.risk_query_failed with the server's message text.
 */
package com.dorsaza.openaccount.core.util;

import android.os.Handler;
import android.os.Message;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.api.RequestBuilder;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

final class RiskQueryCallback extends RequestCallBack<String> {
    // 查询类型，作为返回消息的 what
    final int requestType;
    final Handler handler;

    RiskQueryCallback(int requestType, Handler handler)
    {
        super();
        this.requestType=requestType;
        this.handler=handler;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        //网络错误
        FileUtils.showToast(AppManager.getApplication(), AppManager.getApplication().getString(StringIds.app_connect_serevice_failure));
        ProgressDialog.closeProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            Message msg = new Message();
            JSONObject mainJson = new JSONObject(arg0.result);
            JSONObject headJson = mainJson.getJSONObject(Constants.headKey);
            JSONObject bodyJson = mainJson.getJSONObject(Constants.bodyKey);
            // The signature is checked before any head field is used. On failure no Message is
            // sent, so the handler gets no reply for this request.
            boolean result = RequestBuilder.verifySignature(headJson, bodyJson);
            if (result) {
                msg.what = requestType;
                if (headJson.getString(Constants.respCodeKey).equals("0000")) {
                    JSONObject dataJson = new JSONObject(CryptoUtils.decrypt(bodyJson.getString(Constants.dataKey), Constants.privateKey));
                    // A requestType that matches none of these still sends a Message with what set
                    // to it and obj left null.
                    if (requestType == IdRes.risk_cert_id_query) {
                        //证件号查询命中情况
                        msg.obj = RiskHitHelper.checkCertId(dataJson);
                    } else if (requestType == IdRes.risk_real_name_query) {
                        //实名查询命中情况
                        msg.obj = RiskHitHelper.getHitNames(dataJson);
                    } else if (requestType == IdRes.risk_phone_query) {
                        //手机号查询命中情况
                        msg.obj = RiskHitHelper.checkPhone(dataJson);
                    } else if (requestType == IdRes.risk_cert_id_check) {
                        msg.obj = RiskHitHelper.checkCertId(dataJson);
                    }
                } else {
                    // The progress dialog is closed here only for failure codes; on the success
                    // path this callback leaves it open.
                    ProgressDialog.closeProgress();
                    msg.what = IdRes.risk_query_failed;
                    msg.obj = headJson.getString(Constants.respMsgKey);
                }
                handler.sendMessage(msg);
            } else {
                ProgressDialog.closeProgress();
                FileUtils.showToast(AppManager.getApplication(), "验签失败");
            }
        } catch (Exception e) {
            // Bad JSON, a missing key or a decryption error only closes the progress dialog, and
            // no Message is sent.
            e.printStackTrace();
            ProgressDialog.closeProgress();
        }
    }
}
