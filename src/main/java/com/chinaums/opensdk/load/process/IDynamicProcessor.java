/*
 * Defines the contract for processors that handle a dynamic web request, take activity results,
 * report their type and sync mode, and release resources when an activity is destroyed.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

public interface IDynamicProcessor {
	
	void process(DynamicWebModel m ) throws Exception;
	
	void onCallback(DynamicWebModel m,  int requestCode, Intent data);
	
	int getType();
	
	Boolean IsSynchronizedProcessor();
	
	void onDestory(Activity act);
	
	DynamicRequestType getProcessorType();
	
	public enum DynamicRequestType{
		SYNCHRONIZED,// 同步处理类
		ASYNCHRONIZED,// 异步处理类
	};
}
