/*
 * Logs verbose text under tag ylzPay only while UiConfig.useSandbox is true; null text logs an
 * empty line.
 */
package com.fenbetor.ylzpay.core;

import android.util.Log;

public class DebugLog{
	
	public static void verbose(String str){
		if(!UiConfig.useSandbox){
			return ;
		}
		if(str != null){
			Log.v("ylzPay", str);
		} else {
			Log.v("ylzPay","");
		}
	}

}
