/*
 * Forwards a web page's request to the server and returns the reply to the page asynchronously.
 * The nested request model reads uri, backendEnvironment and business data from the request's
 * "data" object and adds a boxId to the business data. execute posts sendRequest onto the model's
 * handler. sendRequest calls UmsConnection.doServerRequest with the app id of the web view's pack,
 * and every response callback passes a built response to setRespAndCallWeb. Failures before or
 * while sending are logged and go to apiRunExceptionCallBack.
 */
package com.chinaums.opensdk.load.process;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.ResponseCallback;
import com.chinaums.opensdk.util.UmsLog;

public class NetConnectProcessor extends AbsStdDynamicProcessor {

	@Override
	public int getType() {
		return 2051;
	}

	@Override
	public DynamicRequestType getProcessorType() {
		// The result arrives later through ResponseCallback, not when execute returns.
		return DynamicRequestType.ASYNCHRONIZED;
	}

	/**
	 * Left empty: results reach the page through the network callbacks in sendRequest, not through
	 * requestCode and Intent.
	 */
	@Override
	public void onCallback(DynamicWebModel model, int requestCode, Intent data) {

	}

	@Override
	protected void execute(final DynamicWebModel model) {

		try {
			// If the request model is another type, the cast throws; the outer catch logs it and
			// reports it to the page.
			final NetConnectRequestModel requestModel = (NetConnectRequestModel) model.getRequestModel();

			if (requestModel == null){
				throw new Exception("AbsWebRequestModel == null");
			}

			// Exceptions thrown inside the posted runnable happen after post returns, so the
			// runnable needs its own catch; the outer one cannot see them.
			model.getHandler().post(new Runnable() {
				@Override
				public void run() {
					try {
						sendRequest(model, requestModel);
					} catch (Exception e) {
						UmsLog.e("", e);

						apiRunExceptionCallBack(model, e);
					}
				}
			});

		} catch (Exception e) {
			UmsLog.e("", e);
			apiRunExceptionCallBack(model, e);
		}
	}

	final void sendRequest(final DynamicWebModel model,
			NetConnectRequestModel requestModel) {
		final JSONObject data = requestModel.getData();
		String backendEnvironment = requestModel.getBackendEnvironment();
		// This cast assumes the web view is an AbsBizWebView; a missing pack yields an empty appId
		// on the next line.
		BasePack basePack =  ((AbsBizWebView)model.getWebView()).getBasePack();
		String appId = basePack!=null? basePack.getAppId():"";
		UmsConnection.doServerRequest(model.getActivity(), requestModel.getUri(), appId,
				backendEnvironment, data, Timeout.NORMAL,
				NormalBaseResponse.class, OpenDialogManager.getInstance(),

				new ResponseCallback() {

					@Override
					public void onNetError(Context context, String message,
							String url, int statusCode) {
						// 网络异常回调
						setRespAndCallWeb(model, createErrorResponse(message, url, "error"));
					}

					// A server-side error still carries a body, so its raw JSON goes to the page
					// as a success response for the page to inspect.
					@Override
					public void onError(Context context, String message,
							String errorCode, BaseResponse rawData) {
						// 界面端错误回调
						JSONObject js = JSONObject.parseObject(rawData._rawJson);
						setRespAndCallWeb(model, createSuccessResponse(js));
					}

					@Override
					public void onSuccess(Context context,BaseResponse rawData) {
						JSONObject js = JSONObject.parseObject(rawData._rawJson);
						setRespAndCallWeb(model, createSuccessResponse(js));
					}

					@Override
					public void onTimeout(Context context) {
						// Timeouts carry a fixed message constant and the "timeout" label, with no
						// url.
						setRespAndCallWeb(model, createErrorResponse(OpenConst.Message.CONNECT_TIMEOUT, "timeout"));
					}
				});

	}

	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
		return new NetConnectRequestModel(model.getRequestObj());
	}

	class NetConnectRequestModel extends AbsWebRequestModel {

		private String uri;// 报文通讯地址

		private String backendEnvironment;// 对应报文静态配置地址
		// 发给后台的业务数据
		private JSONObject bizData;

		public String getBackendEnvironment() {
			return backendEnvironment;
		}

		/**
		 * The clone keeps the stored bizData from being changed through the map handed to the
		 * connection.
		 */
		public JSONObject getData() {
			return bizData.clone();
		}

		public String getUri() {
			return uri;
		}

		public NetConnectRequestModel(JSONObject data) {
			super(data);
		}

		@Override
		protected void initByRequest() {
			// The outer "data" object must be present; uri and backendEnvironment are null when
			// their keys are absent.
			this.uri = getRequest().getJSONObject("data").getString("uri");
			this.backendEnvironment = getRequest().getJSONObject("data").getString(
					"backendEnvironment");
			this.bizData = getRequest().getJSONObject("data").getJSONObject("data");
			// An empty object replaces missing business data so that boxId can always be put into
			// it.
			this.bizData = bizData != null ? bizData : new JSONObject();// 保证boxId被始终设定

			// 不管数据什么样，都填充一个boxId
			fillBoxIdForBizData();
		}

		/**
		 * If the box id cannot be read, the error is only logged and the request goes on without
		 * boxId.
		 */
		private void fillBoxIdForBizData() {
			try {
				bizData.put("boxId", OpenDelegateManager.getProcessDelegate()
						.getClient().getBoxId());
			} catch (Exception e) {
				UmsLog.e("报文通讯类中附加设备信息出错");
			}
		}
	}
}
