/*
 * When created, this activity builds a WxPayHandler bound to itself and to a WXPayCallback. It
 * then asks that handler to handle each intent delivered later through onNewIntent.
 */
package com.chinaums.qmf3g.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenbetor.ylzpay.core.WxPayHandler;

public class WXPayEntryActivity extends Activity {
    private WxPayHandler payHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payHelper = new WxPayHandler(this, new WXPayCallback(this));
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payHelper=null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that getIntent() returns the new intent, because handleIntent
        // takes no argument.
        setIntent(intent);
        payHelper.handleIntent();
    }
}
