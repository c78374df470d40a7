/*
 * Keeps one process-wide ServiceManager that binds QuickPayService and holds the returned
 * LocalBinder in mUmsQuickPayService while connected. Callers get the instance from getInstance
 * and call bindQuickPayService, optionally with a Runnable that runs once the connection arrives.
 * The binder field returns to null on disconnect.
 */
package com.chinaums.pppay.quickpay.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceManager {
	
	private static ServiceManager instance;
	
	public QuickPayService.LocalBinder mUmsQuickPayService;

	/** Runs once the service is connected. */
	private Runnable onConnected;
	
	private ServiceConnection mConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mUmsQuickPayService = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mUmsQuickPayService = (QuickPayService.LocalBinder) service;
			if (onConnected != null) {
				// The pending action is cleared before it runs, so a later reconnect does not run
				// it again.
				Runnable action = onConnected;
				onConnected = null;
				action.run();
			}
		}
	};
	
	public static synchronized ServiceManager getInstance() {
		if(null == instance) {
			instance = new ServiceManager();
		}
		return instance;
	}
	
	
	/** Binds the service and runs {@code action} once it is connected (binding is asynchronous). */
	public void bindQuickPayService(Context context, Runnable action) {
		// Only one pending action is kept; a second call before connection replaces the first.
		onConnected = action;
		bindQuickPayService(context);
	}

	public void bindQuickPayService(Context context) {
		Intent intent = new Intent(context, QuickPayService.class);
		context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	public void unbindQuickPayService(Context context) {
		context.unbindService(mConnection);
	}
}
