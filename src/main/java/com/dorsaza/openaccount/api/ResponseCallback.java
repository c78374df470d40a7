/*
 * Turns the reply to a request posted by RequestBuilder.postRequest into a Message for the
 * caller's handler, and closes the progress dialog. A reply is used only when its signature
 * verifies. With response code 0000 the data is decrypted and routed by request code. Other codes,
 * exceptions and network failures send a message whose obj is the server's message or an empty
 * string. For a card application, what is cardApplyFailure; other requests keep Message's default
 * what of 0.
 */
package com.dorsaza.openaccount.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.Ids;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.CryptoUtils;
import com.dorsaza.openaccount.core.util.FileUtils;
import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

final class ResponseCallback extends RequestCallBack<String> {
    @Override
    public void onFailure(HttpException exception, String msg) {
        exception.printStackTrace();
        ProgressDialog.closeProgress();
        // The toast uses the activity passed in at construction.
        FileUtils.showToast(activity,
                activity.getString(StringIds.requestFailed));
        Message message = new Message();
        if (requestCode == Ids.cardApplyRequest) {
            message.what = Ids.cardApplyFailure;
        }
        message.obj = "";
        handler.sendMessage(message);
        ProgressDialog.closeProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject responseJson = new JSONObject(responseInfo.result);
            JSONObject headJson = responseJson
                    .getJSONObject(Constants.headKey);
            JSONObject bodyJson = responseJson
                    .getJSONObject(Constants.bodyKey);
            if (RequestBuilder.verifySignature(headJson, bodyJson)) {
                Message msg = new Message();
                // "0000" is the only code treated as success; any other code sends respMsg as obj.
                if (headJson.getString(Constants.respCodeKey).equals(
                        "0000")) {
                    // Decrypted with Constants.privateKey, the counterpart of the public key used
                    // when encrypting the request.
                    String decryptData = CryptoUtils.decrypt(
                            bodyJson.getString(Constants.dataKey),
                            Constants.privateKey);
                    JSONObject dataJson = new JSONObject(decryptData);
                    // A card application is answered by handleContractResult; any other request
                    // gets its decrypted data with what set to its request code.
                    if (requestCode == Ids.cardApplyRequest) {
                        // handleContractResult sends the message and closes the dialog itself.
                        ResponseHandler.handleContractResult(dataJson,
                                handler);
                    } else {
                        msg.what = requestCode;
                        msg.obj = dataJson;
                        handler.sendMessage(msg);
                        ProgressDialog.closeProgress();
                    }
                } else {
                    if (requestCode == Ids.cardApplyRequest) {
                        msg.what = Ids.cardApplyFailure;
                    }
                    msg.obj = headJson.getString(Constants.respMsgKey);
                    handler.sendMessage(msg);
                    ProgressDialog.closeProgress();
                }
            } else
                FileUtils.showToast(AppManager.getApplication(),
                        "验签失败");
        } catch (Exception e) {
            e.printStackTrace();
            // Reached on any JSON parse failure, missing key or decryption error.
            Message message = new Message();
            if (requestCode == Ids.cardApplyRequest) {
                message.what = Ids.cardApplyFailure;
            }
            message.obj = "";
            handler.sendMessage(message);
            ProgressDialog.closeProgress();
        }
    }

    /**
     * type is the request code that postRequest was given.
     */
    ResponseCallback(int type, Handler handler, Activity activity) {
        this.requestCode = type;
        this.handler = handler;
        this.activity = activity;
    }

    final int requestCode;
    final Handler handler;
    final Activity activity;
}
