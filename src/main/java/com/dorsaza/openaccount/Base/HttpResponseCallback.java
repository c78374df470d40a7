/*
 * Handles replies to sendPost. A successful HTTP reply is parsed into head and body and its
 * signature is checked. A "0000" response code leads to decrypting the body's data field and
 * handing the JSON to onRequestSuccess. Other codes go to onRequestError with the server's
 * message. A bad signature shows the timeout toast, and any exception sends the timeout text
 * through onRequestError.
 */
package com.dorsaza.openaccount.Base;

import android.util.Log;

import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.api.RequestBuilder;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.CryptoUtils;
import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;
import com.dorsaza.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * retryCount holds the identifier given to sendPost, not a count. It is passed back unchanged to
 * onRequestSuccess and onRequestError. A reset connection is resent once, with this same callback.
 */
class HttpResponseCallback extends RequestCallBack<String> {
    final BaseAppCompatActivity activity;
    final int retryCount;
    final String url;
    final RequestParams params;
    /**
     * The resend passes this same object, so the flag is still set when the second attempt fails.
     */
    private boolean resent;

    HttpResponseCallback(BaseAppCompatActivity activityref, int count, String endpoint, RequestParams requestParams) {
        this.activity = activityref;
        this.retryCount = count;
        this.url = endpoint;
        this.params = requestParams;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        Log.d("long", "s:" + msg);
        Log.d("long", "e:" + exception.getExceptionCode());
        // Resend the same request once when the connection was reset
        if (msg.equals("java.net.SocketException: Connection reset") && !this.resent) {
            this.resent = true;
            AppManager.getHttpUtils().send(HttpRequest.HttpMethod.POST, this.url, this.params, this);
        } else {
            // A second reset and other network failures close the progress and show the generic
            // network toast, without calling onRequestError.
            exception.printStackTrace();
            this.activity.dismissProgress();
            this.activity.showNetworkErrorToast();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            JSONObject jsonResponse = new JSONObject(response.result);
            JSONObject headJson = jsonResponse.getJSONObject(Constants.headKey);
            JSONObject bodyJson = jsonResponse.getJSONObject(Constants.bodyKey);
            JSONObject resultJson;

            if (RequestBuilder.verifySignature(headJson, bodyJson)) {
                if (headJson.getString(Constants.respCodeKey).equals("0000")) {
                    // Only this branch leaves the progress dialog open; the receiving activity
                    // closes it.
                    resultJson = new JSONObject(CryptoUtils.decrypt(bodyJson.getString(Constants.dataKey), Constants.privateKey));
                    if (resultJson == null) {
                        resultJson = new JSONObject();
                    }

                    // This call sits inside the try, so an exception thrown by onRequestSuccess is
                    // also caught and reported to onRequestError with the timeout text.
                    this.activity.onRequestSuccess(this.retryCount, resultJson);
                } else {
                    this.activity.dismissProgress();
                    this.activity.onRequestError(this.retryCount, headJson.getString(Constants.respMsgKey));
                }
            } else {
                this.activity.dismissProgress();
                this.activity.showTimeoutToast();
            }
        } catch (Exception e) {
            this.activity.dismissProgress();
            this.activity.onRequestError(this.retryCount, this.activity.getString(StringIds.timeoutTip));
            e.printStackTrace();
        }
    }
}
