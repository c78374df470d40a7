/*
 * Sends raw HTTP requests through one shared Volley queue and turns Volley results into
 * BaseNetResponse callbacks. addRequest builds a BaseNetRequst with the caller's timeout, retries,
 * body and headers, adds the User-Agent, and queues it. MListener then reports success, timeout or
 * error. Requests sharing a RequestTag can be dropped together with cancleAll.
 */
package com.chinaums.qmf3g.net.manager;

import android.text.TextUtils;

import com.chinaums.opensdk.manager.OpenEnvManager;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.Timeout;
import com.chinaums.qmf3g.net.base.BaseNetRequst;
import com.chinaums.qmf3g.net.base.BaseNetResponse;
import com.chinaums.qmf3g.net.base.INetRequestCallback;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.chinaums.qmf3g.net.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

/**
 * 请求网络控制类
 */
public class RequestConnection{
	
	public static int POST = 1;
	public static int GET = 0;

	private static RequestQueue mRequestQueue;

	/**
	 * Built when the class loads, so MyApplication must already have its instance by first use.
	 */
	private static RequestConnection instance = new RequestConnection();

	private RequestConnection() {
		mRequestQueue = Volley.newRequestQueue(MyApplication.getInstance());
	}

	class MListener implements Response.Listener<NetworkResponse> {
		INetRequestCallback netCallBack;
		int timeOut = Timeout.NORMAL.getValue();
		
		public MListener(INetRequestCallback netCallBack) {
			this.netCallBack = netCallBack;
		}
		
		public MListener(INetRequestCallback netCallBack, int timeOut) {
			this.netCallBack = netCallBack;
			this.timeOut = timeOut;
		}

		private BaseNetResponse getNetworkResponse(NetworkResponse networkResponse) {
			BaseNetResponse baseNetResponse = new BaseNetResponse();
			// With no network response, for example when nothing arrived, status stays 0 and
			// headers stay empty, so hasError reports true.
			if (networkResponse != null) {
				baseNetResponse.status = networkResponse.statusCode;
				baseNetResponse.payload = networkResponse.data;
				baseNetResponse.headers = networkResponse.headers;
			}
			return baseNetResponse;
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			// Elapsed time at or past the request timeout counts as a timeout. With 10000 ms, a
			// failure after 12000 ms goes to onTimeOut and one after 500 ms goes to onError.
			if (timeOut <= error.getNetworkTimeMs()) {
				netCallBack.onTimeOut(getNetworkResponse(error.networkResponse));
			} else {
				netCallBack.onError(getNetworkResponse(error.networkResponse));
			}
		}

		@Override
		public void onResponse(NetworkResponse response) {
			netCallBack.onSuccess(getNetworkResponse(response));
		}

	}

	private BaseNetRequst addDefaultHeads(BaseNetRequst baseNetRequst) {
        String ua = OpenEnvManager.getNetUserAgent();
        // Runs after caller headers are merged, so a non-empty agent replaces any caller
        // User-Agent.
        if (!TextUtils.isEmpty(ua)) {
            baseNetRequst.getHeaders().put("User-Agent", ua);
        }
		return baseNetRequst;
	}

	public static RequestConnection getInstance() {
		return instance;
	}

	public void cancleAll(RequestTag who) {
		if (who != null && !who.isCanceled()) {
			// The tag is marked canceled first; a null or already-canceled tag is skipped.
			who.cancel();
			mRequestQueue.cancelAll(who);
		}
	}

	private void start(BaseNetRequst baseNetRequst) {
		mRequestQueue.add(addDefaultHeads(baseNetRequst));
	}

	public void addRequest(String url, int mMethod, byte[] payload,HashMap<String, String> heads,int retry,int timeOut, INetRequestCallback requestCallBack, RequestTag whoTag) {
		BaseNetRequst baseNetRequst = new BaseNetRequst(mMethod,url, timeOut, retry, whoTag, new MListener(
				requestCallBack,timeOut));
		baseNetRequst.setPostBody(payload);
		if (heads != null && heads.size() > 0) {
			baseNetRequst.getHeaders().putAll(heads);
		}
		start(addDefaultHeads(baseNetRequst));
	}

}
