/*
 * Holds a context, a UI handler and a WebView in one static instance. Each init call builds a new
 * object, replaces instance and returns it; instance stays null until init runs.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * web的上下文对象
 */
public class WebContext {
	
	Context appContext  = null;
	
	Handler uiHandler = null;
	
	private WebView webView;
	
	private WebContext(Context context,Handler handler,WebView webView) {
		appContext = context;
		uiHandler = handler;
		this.webView = webView;
	}
	
	static WebContext instance = null;
	public static WebContext init(Context context,Handler handler,WebView webView) {
		instance = new WebContext(context,handler,webView);
		return instance;
	}
}
