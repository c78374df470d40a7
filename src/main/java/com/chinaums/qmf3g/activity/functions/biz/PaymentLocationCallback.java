/*
 * Continues a third-party pay order once a location result arrives. With no address, it asks the
 * user to retry, and Yes runs the order handling again through RetryPayHandler. With an address,
 * it reads the order id from the raw response and stores it in the order parameters. It then
 * starts the pay centre activity with a Bundle holding the allowed pay types and a data array.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.common.cons.Location;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.manager.OnLocationReceived;
import com.chinaums.qmf3g.model.NewPaycenterOrderParam;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

import java.util.ArrayList;

class PaymentLocationCallback implements OnLocationReceived {

    final OpenSdkDelegate helper;
    final Activity activity;
    final BaseResponse response;
    final NewPaycenterOrderParam param;

    PaymentLocationCallback(OpenSdkDelegate helper, Activity activity, BaseResponse response, NewPaycenterOrderParam param) {
        this.helper = helper;
        this.activity = activity;
        this.response = response;
        this.param = param;
    }

    @Override
    public void onLocationReceived(Location location) {
        // An empty or null address counts as a failed location.
        if (TextUtils.isEmpty(location.address)) {
            QmfCommonUtils.showTwoButtonDialog(activity,
                    activity.getString(R.string.prompt),
                    activity.getString(R.string.pay_center_location_failed),
                    activity.getString(R.string.yes),
                    activity.getString(R.string.no),
                    17,
                    new RetryPayHandler(this),
                    new NoopPayHandler(this));
        } else {
            // fastjson parses the server's raw JSON. A missing orderId key yields null.
            JSONObject json = JSONObject.parseObject(response._rawJson);
            String orderId = json.getString("orderId");
            Intent intent = new Intent(activity, ActivityNewPaycenter.class);
            Bundle b = new Bundle();

            // The pay type codes are passed through unchanged, both in choosePayType and in the
            // data array.
            ArrayList<String> payTypes = new ArrayList<String>();
            payTypes.add("21");
            payTypes.add("22");
            payTypes.add("23");
            payTypes.add("24");
            payTypes.add("25");
            payTypes.add("24-1");
            payTypes.add("24-2");
            payTypes.add("25-1");
            payTypes.add("25-2");


            b.putStringArrayList("choosePayType", payTypes);

            // The order id must be set before param is serialised, because the data array carries
            // param as JSON.
            param.data.orderId = orderId;

            // data holds the op name, the parameter JSON, then each pay type in turn: nine types
            // give an array of 11 entries.
            String[] data = new String[payTypes.size() + 2];
            data[0] = "payresult.op";
            data[1] = GsonHolder.GSON.toJson(param).toString();
            for (int index = 2; index < data.length; index++) {
                data[index] = payTypes.get(index - 2);
            }
            b.putStringArray("data", data);
            b.putBoolean("isThirdPay", true);
            intent.putExtra("data", b);
            activity.startActivity(intent);
        }
    }

}
