/*
 * Receives the reply to the order request that QuickPayLauncher sends, and turns it into either a
 * pay-center launch or a failure result. If the parsed reply has no error, it builds an extras
 * bundle and starts ActivityNewPaycenter. That bundle holds the amount, order ids and flag
 * captured at construction, plus the server's orderId. Transport errors and replies whose parsed
 * body reports an error both end in QuickPayLauncher.notifyResult with code "2000". notifyResult
 * delivers to the stored callback once and then clears it.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.model.NewPaycenterOrderParam;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ThirdBizPayOrderAction.ThirdBizPayOrderResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;

import java.util.ArrayList;

final class OrderPayCallback extends DefaultRequestDialog {

    final BasicActivity activity;
    final String amount;
    final String merOrderId;
    final String billsMID;
    final boolean needShowPayCompleteView;

    OrderPayCallback(ContextThemeWrapper acontextthemewrapper, RequestTag requesttag, boolean flag, 
    		final BasicActivity activity, final String amount, final String merOrderId, final String billsMID, final boolean needShowPayCompleteView) {
        super(acontextthemewrapper, requesttag, flag);
        this.activity = activity;
        this.amount = amount;
        this.merOrderId = merOrderId;
        this.billsMID = billsMID;
        this.needShowPayCompleteView = needShowPayCompleteView;
    }

    @Override
    public void onError(BaseResponse baseresponse, String errCode, String errInfo) {
        // The incoming errCode is not passed on; the caller sees "2000" with the server's message.
        QuickPayLauncher.notifyResult("2000",errInfo);
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        ThirdBizPayOrderResponse payResp = baseresponse.fromJsonString(ThirdBizPayOrderResponse.class);
        if (!payResp.hasError()) {
            // orderId is read from the raw JSON text, not from the typed response.
            JSONObject json = JSONObject.parseObject(baseresponse._rawJson);
            String orderId = json.getString("orderId");
            Intent intent = new Intent(activity, ActivityNewPaycenter.class);
            Bundle bundle = new Bundle();
            // The same nine pay-type codes go into choosePayType and, after two header entries,
            // into the data array.
            ArrayList<String> choosePayType = new ArrayList<String>();
            choosePayType.add("21");
            choosePayType.add("22");
            choosePayType.add("23");
            choosePayType.add("24");
            choosePayType.add("25");
            choosePayType.add("24-1");
            choosePayType.add("24-2");
            choosePayType.add("25-1");
            choosePayType.add("25-2");
            bundle.putStringArrayList("choosePayType", choosePayType);
            NewPaycenterOrderParam   param = new NewPaycenterOrderParam();
            param.data.orderId = orderId;
            param.data.amount = this.amount;
            param.data.merOrderId = this.merOrderId;
            param.data.billsMID = this.billsMID;
            param.is3rdPay = true;
            param.is3rdAppPay= true;
            param.data.isNeedShowPayCompleteView  = needShowPayCompleteView ;
            // The array has two header slots plus one per pay type, so nine codes give 11 entries.
            // data[0] is "payresult.op" and data[1] is the JSON of param. data[2] to data[10] hold
            // "21" through "25-2" in list order.
            String[] data = new String[choosePayType.size() + 2];
            data[0] = "payresult.op";
            data[1] = GsonHolder.GSON.toJsonTree(param).toString();
            for (int i = 2; i < data.length; i++) {
                data[i] = choosePayType.get(i - 2);
            }
            bundle.putStringArray("data", data);
            bundle.putBoolean("isThirdPay", true);
            intent.putExtra("data", bundle);
            this.activity.startActivity(intent);
        } else {
            QuickPayLauncher.notifyResult("2000",payResp.errInfo);
        }
    }
}
