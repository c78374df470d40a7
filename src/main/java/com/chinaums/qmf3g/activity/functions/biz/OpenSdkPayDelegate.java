/*
 * Adapts the SDK's payment delegate interface to this app's payment paths and turns their activity
 * results into SDK response objects. Order payments are either handed to the shared
 * `payController` to run the pay center in the background, or first checked and sent as a
 * third-party order request. Bundle payments go to a plugin listener, a quick-pay service that is
 * bound on demand, or another pay manager. Share-type requests run as a `ShareTask`. The order
 * methods register the caller's callback on the `BasicActivity` before any result can come back.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.load.process.delegate.DelegateStub;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenPayResponse;
import com.chinaums.opensdk.load.process.delegate.OpenPayTransactionInfoExt;
import com.chinaums.opensdk.load.process.delegate.OpenScanBarDelegateParamDefined.OpenScanBarResponse;
import com.chinaums.opensdk.manager.PaymentDelegate;
import com.chinaums.opensdk.net.action.PayAction.PayResponse;
import com.chinaums.opensdk.util.Base64Encoder;
import com.chinaums.opensdk.util.BundleUtils;
import com.chinaums.opensdk.util.IntentExtraUtils;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.pppay.plugin.PayPlugin;
import com.chinaums.pppay.plugin.PayRequest;
import com.chinaums.pppay.quickpay.service.Function;
import com.chinaums.pppay.quickpay.service.ServiceManager;
import com.chinaums.qmf3g.activity.functions.mpos.model.TransactionInfo;
import com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android.CaptureActivity;
import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.model.NewPaycenterOrderParam;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ThirdBizPayOrderAction.ThirdBizPayOrderRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.net.open.utils.PayParamUtils;
import com.chinaums.qmf3g.share.ShareTask;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.xm.xmsmk.R;
import com.fenbetor.ylzpay.core.PayManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

class OpenSdkPayDelegate implements PaymentDelegate {
    /**
     * Controller that runs the pay center in the background once the order checks in
     * `startPayWithOrder` pass.
     */
    final OpenSdkDelegate payController;

    OpenSdkPayDelegate(OpenSdkDelegate controller) {
        this.payController = controller;
    }

    /**
     * Builds the response from the result intent with a fixed precedence. A null intent means
     * cancel. Otherwise an `orderError` extra wins over a `result` extra, which wins over the
     * transaction extras. For example, a `result` of `{"errCode":"1000"}` gives state `cancel`,
     * `"0000"` gives `success`, and any other non-blank code gives `error`.
     */
    @Override
    public OpenPayResponse parsePayResponse(int resultCode, Intent intent, Context context) {
        OpenPayResponse response = new OpenPayResponse();
        response.resultCode = resultCode;
        if (intent == null) {
            response.openTransactionResult = PayParamUtils.getOpenTransactionResult("", "支付取消", "cancel");
        } else {
            JSONObject result;
            // Any non-blank `orderError` JSON is mapped straight to state `error` with its own
            // code and message.
            if (StringUtil.hasNonWhitespace(intent.getStringExtra("orderError"))) {
                result = JSON.parseObject(intent.getStringExtra("orderError"));
                response.openTransactionResult = PayParamUtils.getOpenTransactionResult(result.getString("errCode"), result.getString("errInfo"), "error");
            } else if (StringUtil.hasNonWhitespace(intent.getStringExtra("result"))) {
                result = JSON.parseObject(intent.getStringExtra("result"));
                String errCode = result.getString("errCode");
                result.getString("errInfo");
                // A `result` extra with a blank or missing `errCode` leaves
                // `openTransactionResult` null.
                if (StringUtil.hasNonWhitespace(errCode)) {
                    if ("0000".equals(errCode)) {
                        response.openTransactionResult = PayParamUtils.getOpenTransactionResult(result.getString("errCode"), result.getString("errInfo"), "success");
                    } else if ("1000".equals(errCode)) {
                        response.openTransactionResult = PayParamUtils.getOpenTransactionResult(result.getString("errCode"), result.getString("errInfo"), "cancel");
                    } else {
                        response.openTransactionResult = PayParamUtils.getOpenTransactionResult(result.getString("errCode"), result.getString("errInfo"), "error");
                    }
                }
            } else {
                // Fallback path: reads the transaction object, a basic info bundle and a
                // transaction list from the extras, any of which may be absent.
                TransactionInfo info = (TransactionInfo)IntentExtraUtils.getExtra(intent, "TransactionInfo");
                Bundle basic = (Bundle)IntentExtraUtils.getExtra(intent, "TransactionInfoBasic");
                ArrayList transactions = IntentExtraUtils.getArrayListExtra(intent, "TransactionInfoList");
                if (info != null) {
                    // The amount is passed in the message slot and the message type in the state
                    // slot, so the state comes from the transaction rather than a fixed word.
                    response.openTransactionResult = PayParamUtils.getOpenTransactionResult("", info.amount, info.msgType);
                    response.openTransactionResult.payResponse = info.payResponse;
                }

                response.openResponseMap = BundleUtils.toMap(basic);
                if (transactions != null) {
                    JSONArray array = new JSONArray();

                    // Each list entry is converted to a fastjson object so the whole list can be
                    // stored as one JSON array under `Transactions`.
                    for(int index = 0; index < transactions.size(); ++index) {
                        array.add((JSONObject)JSON.toJSON(transactions.get(index)));
                    }

                    response.openResponseMap.put("Transactions", array);
                }

                // Used only when no transaction object was found. A blank `resdata` becomes code
                // `0001` with state `timeout`.
                if (response.openTransactionResult == null) {
                    if (StringUtil.isWhitespaceOnly(intent.getStringExtra("resdata"))) {
                        response.openTransactionResult = PayParamUtils.getOpenTransactionResult("0001", "支付超时或断网", "timeout");
                    } else {
                        try {
                            // The success result is set before parsing, so a parse failure must
                            // overwrite it. The catch replaces it with code `0001`, state `error`
                            // and the raw `resdata` as the message.
                            response.openTransactionResult = PayParamUtils.getOpenTransactionResult("0000", "支付成功", "success");
                            response.openTransactionResult.payResponse = JsonUtils.fromJsonString(intent.getStringExtra("resdata"), PayResponse.class);
                        } catch (Exception e) {
                            UmsLog.e("", e);
                            response.openTransactionResult = PayParamUtils.getOpenTransactionResult("0001", intent.getStringExtra("resdata"), "error");
                        }
                    }
                }
            }
        }

        return response;
    }

    @Override
    public OpenScanBarResponse parseScanBarResponse(int requestResult, Intent intent) {
        // Only a request result of 999 marks the response with resultCode -1 and copies a
        // non-blank `result` extra as the bar code. Every other value returns the response with
        // its defaults.
        OpenScanBarResponse response = new OpenScanBarResponse();
        switch(requestResult) {
            case 999:
                response.resultCode = -1;
                if (intent != null && StringUtil.hasNonWhitespace(intent.getStringExtra("result"))) {
                    response.barCode = intent.getStringExtra("result");
                }
            default:
                return response;
        }
    }

    @Override
    public String encryptParam(String param) {
        try {
            // Trims the text, takes its UTF-8 bytes, encrypts them with the two configured keys
            // and Base64-encodes the result. UTF-8 is always supported on the Java platform. If
            // the exception were thrown, the original untrimmed text would be returned.
            param = Base64Encoder.encode(AesUtils.encrypt(param.trim().getBytes("UTF-8"), ServerConfig.prodKey, ServerConfig.localKey));
        } catch (UnsupportedEncodingException e) {
            UmsLog.e("", e);
        }

        return param;
    }

    @Override
    public void finishPayPage(Activity activity) {
        // Skips a null activity or one already finishing, so `finish` is not called twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

    }

    @Override
    public void startDelegateAction(Activity activity, int requestCode, OpenPayTransactionInfoExt infoExt) {
    }

    @Override
    public void startDelegateListener(Activity activity, int requestCode, DelegateStub stub) {
        // Opens the bar-code capture screen. Its result comes back through `onActivityResult` with
        // this request code and is read by `parseScanBarResponse`.
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startPayWithOrder(Activity activity, int requestCode, String orderData, String extra, ApiCallback callback) {
        try {
            // An empty order is reported to the callback as error `1013` without touching the
            // activity.
            if (TextUtils.isEmpty(orderData)) {
                callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("1013", "订单数据为空"));
                return;
            }

            NewPaycenterOrderParam param = GsonHolder.fromJson(orderData, NewPaycenterOrderParam.class);
            // Marks this as an in-app order, unlike `resumePayWithOrder`, which sets `is3rdPay` to
            // true.
            param.is3rdPay = false;
            TransactionInfo info = new TransactionInfo();
            info.orderId = param.data.orderId;
            info.transactionId = param.data.msgType;
            info.isCredit = param.data.supportICCard;
            info.isDebit = param.data.supportOffline;
            info.needPin = param.data.supportDowngrade;
            info.needSms = param.data.supportReversal;
            // An empty `transactionType` gives mode -1, and `"2"` gives 2. A non-numeric value
            // throws `NumberFormatException`, which the outer catch reports as error `2000`.
            info.mode = TextUtils.isEmpty(param.data.transactionType) ? -1 : Integer.parseInt(param.data.transactionType);
            info.isSaved = param.data.supportSaleSlip;
            info.title = param.data.title;
            info.cardHolder = param.data.hint;
            info.extra = param.data.billsMID;
            boolean hasOrderJson = !QmfCommonUtils.isEmptyString(param.data.orderJson);
            // The activity must be a `BasicActivity`. Otherwise the cast throws and the failure is
            // reported as error `2000`.
            BasicActivity basicActivity = (BasicActivity)activity;
            // Registered before the pay center starts so the activity can deliver its later result
            // to this callback.
            basicActivity.setDynamicAPICallback(callback);
            ArrayList payChoices = new ArrayList();
            int saleTypeCount = 0;
            if (param.data.saleTypes != null) {
                saleTypeCount = param.data.saleTypes.size();
            }

            boolean allCardPay = true;

            // Each sale type is converted to JSON and adds its pay choices, built with the credit
            // flag and mode, to one combined list. `allCardPay` turns false as soon as any sale
            // type is not a card payment.
            for(int index = 0; index < saleTypeCount; ++index) {
                payChoices.addAll(PayParamUtils.getPayChoices(JsonUtils.convert2Json(param.data.saleTypes.get(index)), info.isCredit, info.mode));
                if (!PayParamUtils.isCardPay(JsonUtils.convert2Json(param.data.saleTypes.get(index)))) {
                    allCardPay = false;
                }

                if (PayParamUtils.isCardPay(JsonUtils.convert2Json(param.data.saleTypes.get(index)))) {
                }
            }

            // Proceeds only when some sale type is not a card payment or an order JSON is present.
            // With no sale types, `allCardPay` stays true, so only an order JSON lets it proceed.
            if (!allCardPay || hasOrderJson) {
                // Location services must be on before the pay center is opened
                if (!DeviceUtils.isLocationEnabled(activity)) {
                    // The dialog's listener gets this delegate and the activity, so it can act
                    // once the user responds to the prompt.
                    QmfCommonUtils.showSingleButtonDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.pay_center_gps_closed), activity.getString(R.string.ok), false, new GpsSettingDialogListener(this, activity));
                } else {
                    this.payController.runInBackground(activity, requestCode, orderData, extra, payChoices);
                }
            }
        } catch (Exception e) {
            callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("2000", e.getMessage()));
        }

    }

    @Override
    public void startPayWithType(Activity activity, String data, ApiCallback callback, int requestCode, String bizCode) {
        try {
            // Parses the request with `org.json` rather than fastjson, so malformed data raises
            // the checked `JSONException` handled below.
            org.json.JSONObject json = new org.json.JSONObject(data);
            Function function = new Function();
            function.setBizCode(bizCode);
            // optInt gives 0 and optString gives "" for missing keys. Invalid JSON is
            // reported to the callback as a "2000" error.
            ShareTask task = new ShareTask(activity, json.optInt("shareType"), json.optString("params"), json, function, json.optString("procStatus"), callback, requestCode);
            task.execute(new Void[0]);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("2000", e.getMessage()));
        }

    }

    @Override
    public void resumePayWithType(Activity activity, String data, ApiCallback callback, int requestCode, String bizCode) {
    }

    @Override
    public void startPayWithBundle(Activity activity, int requestCode, Bundle bundle, ApiCallback callback) {
        PayRequest request = new PayRequest();
        // `getInt` returns 0 for a missing key, so an absent channel is sent as `"0"`.
        request.payChannel = String.valueOf(bundle.getInt("payChannel"));
        request.payData = bundle.getString("payData");
        PayPlugin.getInstance(activity).sendPayRequest(request);
        // The result of the plugin payment reaches the caller through this forwarder rather than
        // through `onActivityResult`.
        PayPlugin.getInstance(activity).setListener(new PppayResultForwarder(this, callback));
    }

    @Override
    public void startPayWithBundleAndTag(Activity activity, int requestCode, Bundle bundle, String tag, ApiCallback callback) {
        // Deferred so it can run either at once or after the service connects. A remote failure is
        // reported to the callback as error `2000`.
        Runnable pay = () -> {
            try {
                ServiceManager.getInstance().mUmsQuickPayService.getService().payOrder(bundle, new QuickPayResultListener(this, callback));
            } catch (RemoteException e) {
                e.printStackTrace();
                callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("2000", e.getMessage()));
            }
        };
        // The quick pay service is bound on first use; the order is paid once it is connected
        if (ServiceManager.getInstance().mUmsQuickPayService == null) {
            ServiceManager.getInstance().bindQuickPayService(MyApplication.getInstance(), pay);
        } else {
            pay.run();
        }

    }

    @Override
    public void openPageWithParams(Activity activity, String eventId, HashMap<String, String> params) {
        // Does nothing without an activity or event id. Non-empty params are logged as an event
        // map, otherwise the plain event is logged.
        if (activity != null && !TextUtils.isEmpty(eventId)) {
            if (params != null && params.size() > 0) {
                Analytics.onEventMap(activity, eventId, params);
            } else {
                Analytics.onEvent(activity, eventId);
            }
        }

    }

    @Override
    public String parsePayResultString(int resultCode, Intent intent, Context context) {
        // Returns an empty string for a null intent. A present intent without a `result` extra
        // yields null.
        return intent == null ? "" : intent.getStringExtra("result");
    }

    @Override
    public void resumePayWithOrder(Activity activity, int requestCode, String orderData, String extra, ApiCallback callback) {
        try {
            // The cast and callback registration come before the empty check, so a
            // non-`BasicActivity` is reported as error `2000` even when the order is empty.
            BasicActivity basicActivity = (BasicActivity)activity;
            basicActivity.setDynamicAPICallback(callback);
            if (TextUtils.isEmpty(orderData)) {
                callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("1013", "订单数据为空"));
                return;
            }

            NewPaycenterOrderParam param = GsonHolder.fromJson(orderData, NewPaycenterOrderParam.class);
            param.is3rdPay = true;
            // Required fields are checked in order: merchant id (`1003`), merchant user id
            // (`1004`), then sign (`1005`). The first missing field decides the error, and no
            // request is sent.
            if (TextUtils.isEmpty(param.data.merchantId)) {
                callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("1003", "商户号不能为空"));
                return;
            }

            if (TextUtils.isEmpty(param.data.merchantUserId)) {
                callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("1004", "商户用户号不能为空"));
                return;
            }

            if (TextUtils.isEmpty(param.data.sign)) {
                callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("1005", "签名信息不能为空"));
                return;
            }

            ThirdBizPayOrderRequest request = new ThirdBizPayOrderRequest();
            request.amount = param.data.amount;
            request.merOrderId = param.data.merOrderId;
            request.billsMID = param.data.merchantId;
            request.merchantUserId = param.data.merchantUserId;
            request.notifyUrl = param.data.notifyUrl;
            request.sign = param.data.sign;
            // The optional agent id and sign type are copied only when non-empty, so the request
            // keeps its own defaults otherwise.
            if (!QmfCommonUtils.isEmptyString(param.data.agentMID)) {
                request.agentMID = param.data.agentMID;
            }

            if (!QmfCommonUtils.isEmptyString(param.data.signType)) {
                request.signType = param.data.signType;
            }

            RequestTag requestTag = new RequestTag();
            // The network callback receives the parsed order and the caller's callback so it can
            // continue the payment once the order request returns.
            RequestLauncher.doLoading(request, requestTag, new ThirdBizPayOrderCallback(this, activity, requestTag, false, activity, param, callback));
        } catch (Exception e) {
            callback.onAPICallback(1000, QmfCommonUtils.buildErrorResult("2000", e.getMessage()));
        }

    }

    @Override
    public void resumePayWithBundle(Activity activity, int requestCode, Bundle bundle, ApiCallback callback) {
        // The pay manager must be initialised with the bundle's `payInfo` before `getInstance` is
        // used to start the payment.
        PayManager.init(bundle.getString("payInfo"));
        // The forwarder keeps the request code together with the callback so the outcome can be
        // routed back to the caller.
        PayManager.getInstance().startPay(activity, true, new YlzPayResultForwarder(this, callback, requestCode));
    }
}
