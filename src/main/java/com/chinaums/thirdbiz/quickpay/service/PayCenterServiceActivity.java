/*
 * Starts a quick payment from the order bundle in its launching intent. The ActivityPayCallback it
 * passes broadcasts the result and finishes this activity.
 */
package com.chinaums.thirdbiz.quickpay.service;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.thirdbiz.quickpay.QuickPayLauncher;

public class PayCenterServiceActivity extends BasicActivity {

    final  void  sendResultBroadcast(Bundle resultBundle){
        Intent intent=new Intent("filter_pay_result");
        // setPackage keeps the result broadcast inside this app's package. PayResultReceiver reads
        // the same tag_pay_result_bundle key.
        intent.setPackage(getPackageName());
        intent.putExtra("tag_pay_result_bundle",resultBundle);
        sendBroadcast(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        Bundle orderBundle=intent.getBundleExtra("tag_order_bundle");
        QuickPayLauncher.pay(this, orderBundle, new ActivityPayCallback(this));
    }
}
