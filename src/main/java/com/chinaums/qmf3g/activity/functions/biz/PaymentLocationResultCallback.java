/*
 * Opens the pay centre for a result once a location arrives, or offers a retry when the address is
 * empty. It builds a data array from payOp and the pay types and adds the business code and the
 * type list to a Bundle. It then starts ActivityNewPaycenter for a result under the stored request
 * code. Yes on the retry dialog runs the whole step again through the helper's runInBackground.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.common.cons.Location;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.OnLocationReceived;
import com.xm.xmsmk.R;

import java.util.ArrayList;

class PaymentLocationResultCallback implements OnLocationReceived {

    final OpenSdkDelegate helper;
    final Activity activity;
    final int requestCode;
    final String payOp;
    final String bizCode;
    /**
     * Raw list whose elements must be Strings, because each one is cast when the data array is
     * built.
     */
    final ArrayList payTypes;

    PaymentLocationResultCallback(OpenSdkDelegate helper, Activity activity, int requestCode, String payOp, String bizCode, ArrayList payTypes) {
        this.helper = helper;
        this.activity = activity;
        this.requestCode = requestCode;
        this.payOp = payOp;
        this.bizCode = bizCode;
        this.payTypes = payTypes;
    }

    @Override
    public void onLocationReceived(Location location) {
        if (TextUtils.isEmpty(location.address)) {
            QmfCommonUtils.showTwoButtonDialog(activity,
                    activity.getString(R.string.prompt),
                    activity.getString(R.string.pay_center_location_failed),
                    activity.getString(R.string.yes),
                    activity.getString(R.string.no),
                    17,
                    new RetryActivityPayHandler(this),
                    new NoopActivityPayHandler(this));
        } else {
            // With three pay types, the array has five entries: the op name, payOp, then the three
            // types.
            String[] data = new String[payTypes.size() + 2];
            data[0] = "payresult.op";
            data[1] = payOp;
            for (int index = 2; index < data.length; index++) {
                data[index] = (String) payTypes.get(index - 2);
            }
            Bundle bundle = new Bundle();
            bundle.putStringArray("data", data);

            bundle.putString("bizCode", bizCode);
            bundle.putStringArrayList("choosePayType", payTypes);

            Intent i = new Intent(activity, ActivityNewPaycenter.class);
            i.putExtra("data", bundle);
            // The pay centre's outcome returns to this activity's onActivityResult under
            // requestCode.
            activity.startActivityForResult(i, requestCode);
        }
    }

}
