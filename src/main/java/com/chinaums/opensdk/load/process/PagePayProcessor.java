/*
 * Carries out a web page's payment request: the request JSON is parsed into a
 * PagePayWebRequestModel, and execute then copies it into an OpenPayTransactionInfoExt on the
 * model's handler. Transaction type 30 goes to processWithHolding, which sends a server request
 * and then either reports failure to the page or hands the same info object to the pay delegate.
 * Any other type is passed to the delegate's startPayWithOrder, whose ApiCallback leads to
 * onCallback. onCallback turns the result code into a status, message and code with fallbacks,
 * builds a JSON body holding the pay result and an optional sale slip, and sends it to the page
 * with setRespAndCallWeb.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenPayResponse;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenSalesSlipResult;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenTransactionInfo;
import com.chinaums.opensdk.load.process.delegate.OpenPayTransactionInfoExt;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.PayAction.PayResponse;
import com.chinaums.opensdk.net.action.WithHoldingAction;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.DefaultResponseCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;

import java.util.Map;

public class PagePayProcessor extends AbsStdDynamicProcessor {
	
	public static final String TRANSACTION_INFO_BASIC = "TransactionInfoBasic";
	public static final String TRANSACTION_INFO_LIST = "TransactionInfoList";
	public static final String SALESLIP_RESULT = "SaleSlipResult";
	
	
	/**
	 * A result code that onCallback treats as a failure, giving status "error" and code "0001"
	 * unless the delegate supplied other values.
	 */
	public static final int RESULT_FAIL = 1000;
	/**
	 * onCallback handles this result code the same way as Activity.RESULT_OK.
	 */
	public static final int RESULT_OK_OFFLINE_PAY = 341;
	
	/**
	 * A request whose transactionType equals this value is sent down the with-holding server path
	 * instead of straight to the pay delegate.
	 */
	public static final int WITH_HOLDING_TRANSACTION_TYPE = 30;

	public PagePayProcessor() {
	}

	/**
	 * Builds the typed request model from the raw request JSON; execute later casts
	 * getRequestModel() back to this class.
	 */
	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
		return new PagePayWebRequestModel(model.getRequestObj());
	}

	@Override
	protected void execute(final DynamicWebModel model) {
		// All work runs inside a Runnable posted to the model's handler, and any exception thrown
		// while it is being set up reaches apiRunExceptionCallBack.
		Handler handler = model.getHandler();
		final PagePayWebRequestModel requestModel = (PagePayWebRequestModel) model.getRequestModel();
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					OpenPayTransactionInfoExt opInfo = new OpenPayTransactionInfoExt();
					opInfo.orderId = requestModel.getOrderId();
					opInfo.msgType = requestModel.getMsgType();
					opInfo.supportICCard = requestModel.getSupportICCard();
					opInfo.supportOffline = requestModel.getSupportContactless();
					opInfo.supportDowngrade = requestModel.getSupportDowngrade();
					opInfo.supportReversal = requestModel.getSupportRevert();
					opInfo.transactionType = requestModel.getTransactionType();
					opInfo.title = requestModel.getTitle();
					opInfo.hint = requestModel.getHint();
					opInfo.supportSaleSlip = requestModel.getSupportSaleSlip();
					opInfo.saleTypes = requestModel.getSaleTypes();
					// This is true only when action is exactly "thirdPay"; a null or differently
					// cased action gives false.
					opInfo.is3rdPay = "thirdPay".equals(requestModel.getAction());
					opInfo.MerSign = requestModel.getMerSign();
					opInfo.MerchantID = requestModel.getMerchantID();
					opInfo.ChrCode = requestModel.getChrCode();
					opInfo.TransId = requestModel.getTransId();
					opInfo.uri =  requestModel.getUri();
					opInfo.amount = requestModel.getAmount();
					opInfo.orderJson = requestModel.getOrderJson();
					opInfo.isNeedShowPayCompleteView = requestModel.getIsNeedShowPayCompleteView();
					// The whole raw request is passed along as a string, so the delegate can see
					// fields the request model does not read.
					opInfo.allRequestStr = model.getRequestObj().toString();
					
					// transactionType is 0 when the request omits it, so only an explicit 30 takes
					// this path. opInfo is created as an OpenPayTransactionInfoExt, which is why
					// processWithHolding can cast it back later.
					if(requestModel.getTransactionType() == WITH_HOLDING_TRANSACTION_TYPE){
						processWithHolding(model, opInfo);
						
					}else{
						// Uses 3003, the same value getType returns. The delegate reports back
						// through the ApiCallback, which forwards to onCallback.
						OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().startPayWithOrder(model.getActivity(),3003,model.getRequestObj().toString(),((AbsBizWebView)model.getWebView()).getBasePack().getCode(),
							
								new ApiCallback() {
	
									@Override
									public void onAPICallback(int resultCode, Intent intent) {
										try {
											// An exception thrown while the result is being turned
											// into a response goes to apiRunExceptionCallBack
											// instead of escaping the delegate's callback.
											onCallback(model,resultCode,intent);
										} catch (Exception e) {
												apiRunExceptionCallBack(model, e);
										}
									}
									
								});
						
					}
					
				
					
				} catch (Exception e) {
					apiRunExceptionCallBack(model,e);
				}
			}
		});
	}

	@Override
	public void onCallback(DynamicWebModel model, int ret, Intent data) {
		// The delegate turns the raw result code and Intent into a transaction result, an optional
		// sale slip and an optional map of extra fields.
		OpenPayResponse webResponse = OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().parsePayResponse(ret, data,model.getActivity());
			
		JSONObject transResponse;
		JSONObject saleSlipResult = null;
		OpenTransactionInfo opInfo = webResponse.openTransactionResult;
		OpenSalesSlipResult openSalesSlipResult = webResponse.openSalesSlipResult;
		Map<String, Object> openResponseMap = webResponse.openResponseMap;
		// Makes sure payResponse exists, so the fallback reads below and the later serialization
		// never meet a null.
		if(opInfo.payResponse == null){
			opInfo.payResponse = new PayResponse();
		}
		// In each case, callResultStatus and errInfo come from the first non-blank of three
		// values: opInfo's own field, then payResponse's field, then a fixed default. For example,
		// if opInfo.callResultStatus is blank and payResponse.callResultStatus is "paid", the
		// status is "paid". If both are blank, the status is "success" for RESULT_OK.
		switch (ret) {
		// On success the web view is marked to go back home, and the code is always "0000"
		// whatever the delegate returned.
		case Activity.RESULT_OK:
		case RESULT_OK_OFFLINE_PAY:
			((AbsBizWebView)model.getWebView()).setNeedBackHome(true);
			opInfo.callResultStatus = (!StringUtil.isWhitespaceOnly(opInfo.callResultStatus)? opInfo.callResultStatus : (!StringUtil.isWhitespaceOnly(opInfo.payResponse.callResultStatus) ? opInfo.payResponse.callResultStatus : "success"));
			opInfo.errInfo = (!StringUtil.isWhitespaceOnly(opInfo.resultDesc) ? opInfo.resultDesc : (!StringUtil.isWhitespaceOnly(opInfo.payResponse.errInfo) ? opInfo.payResponse.errInfo : "支付成功"));
			opInfo.errCode = "0000";
			break;
		// Cancellation, unlike the other cases, leaves the web view's go-back-home flag unchanged,
		// and it shows errInfo to the user as a hint.
		case Activity.RESULT_CANCELED:
			opInfo.callResultStatus = (!StringUtil.isWhitespaceOnly(opInfo.callResultStatus)? opInfo.callResultStatus : (!StringUtil.isWhitespaceOnly(opInfo.payResponse.callResultStatus) ? opInfo.payResponse.callResultStatus : "cancel"));
			opInfo.errInfo = (!StringUtil.isWhitespaceOnly(opInfo.resultDesc) ? opInfo.resultDesc : (!StringUtil.isWhitespaceOnly(opInfo.payResponse.errInfo) ? opInfo.payResponse.errInfo : "用户已取消"));
			opInfo.errCode = "0001";
			OpenDialogManager.getInstance().showHint(model.getActivity(), opInfo.errInfo);
			break;
		case RESULT_FAIL:
			((AbsBizWebView)model.getWebView()).setNeedBackHome(true);
			opInfo.callResultStatus = (!StringUtil.isWhitespaceOnly(opInfo.callResultStatus)? opInfo.callResultStatus : (!StringUtil.isWhitespaceOnly(opInfo.payResponse.callResultStatus) ? opInfo.payResponse.callResultStatus : "error"));
			opInfo.errInfo = (!StringUtil.isWhitespaceOnly(opInfo.resultDesc) ? opInfo.resultDesc : (!StringUtil.isWhitespaceOnly(opInfo.payResponse.errInfo) ? opInfo.payResponse.errInfo : "系统错误"));
			opInfo.errCode = "0001";
			OpenDialogManager.getInstance().showHint(model.getActivity(), opInfo.errInfo);
			break;
		// Any other result code ignores the delegate's values and always reports code "0001" and
		// status "timeout" with a fixed message.
		default:
			((AbsBizWebView)model.getWebView()).setNeedBackHome(true);
			opInfo.errCode = "0001";
			opInfo.errInfo = "未知错误";
			opInfo.callResultStatus = "timeout";
			OpenDialogManager.getInstance().showHint(model.getActivity(), opInfo.errInfo);
			break;
		}

		// Fills blank payResponse fields from the values just chosen, so the serialized pay result
		// carries the same status and message as the envelope.
		opInfo.payResponse.callResultStatus = (!StringUtil.isWhitespaceOnly(opInfo.payResponse.callResultStatus)? opInfo.payResponse.callResultStatus : opInfo.callResultStatus);
		opInfo.payResponse.errInfo = (!StringUtil.isWhitespaceOnly(opInfo.payResponse.errInfo)? opInfo.payResponse.errInfo : opInfo.errInfo);
		transResponse = JsonUtils.convert2Json(opInfo.payResponse);
		PagePayResponse response = new PagePayResponse();
		// The sale slip is added only when the delegate returned one; otherwise the saleSlipResult
		// field stays null.
		if(openSalesSlipResult != null){
			saleSlipResult = JsonUtils.convert2Json(openSalesSlipResult);
			response.setSaleSlipResult(saleSlipResult);
		}
		
		response.setPayResult(transResponse);
		/************************** 处理生本地返回字段 -Start */
		if (openResponseMap != null && !openResponseMap.isEmpty()) {
			// The extra fields are merged into the pay result JSON, and a key that already exists
			// there is overwritten by the map's value.
			response.getPayResult().putAll(openResponseMap);
		}
		/************************** 处理生本地返回字段 -End */
		setRespAndCallWeb(model, createResponse(opInfo.errCode, opInfo.errInfo, opInfo.callResultStatus, JsonUtils.convert2Json(response)));
		
	}

	/**
	 * The result is not returned at once; it reaches the page later through setRespAndCallWeb from
	 * a callback.
	 */
	@Override
	public DynamicRequestType getProcessorType() {
		return DynamicRequestType.ASYNCHRONIZED;
	}

	@Override
	public int getType() {
		// The same request code is passed to the delegate in execute and processWithHolding.
		return 3003;
	}
	
	/**
	 * Reports a with-holding timeout or error to the page. If no PayResponse is available, one is
	 * built from resultDesc with code "0001". The envelope uses whatever errCode and errInfo
	 * opInfo already holds.
	 */
	final void WithHoldingNotSuccessCallWeb(DynamicWebModel model,OpenTransactionInfo opInfo){
		
		PagePayResponse response = new PagePayResponse();
		if(opInfo.payResponse == null){
			opInfo.payResponse = getPayResponse(opInfo.resultDesc,"0001");
		}
		response.setPayResult(JsonUtils.convert2Json(opInfo.payResponse));
		setRespAndCallWeb(model, createResponse(opInfo.errCode, opInfo.errInfo, opInfo.callResultStatus, JsonUtils.convert2Json(response)));
		
	}
	
	/**
	 * Sends the with-holding request to the server, and its callbacks decide what happens next. On
	 * timeout or error the page is answered here. On success the transaction is passed to the
	 * delegate, and the page is not called from this method.
	 */
	final void processWithHolding(final DynamicWebModel model,final OpenTransactionInfo opInfo){
		final PagePayWebRequestModel requestModel = (PagePayWebRequestModel) model.getRequestModel();
		WithHoldingAction.Request request=new WithHoldingAction.Request();
		request.orderId = requestModel.getOrderId();
		request.msgType = requestModel.getMsgType();
		// The merchant number from the request is passed through the delegate's encryptParam
		// before it is sent as personIdData.
		request.personIdData = OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().encryptParam(requestModel.getMerchantNo());
		request.saleType = "5";
		JSONObject obj = JsonUtils.convert2Json(request);
		// boxId is added to the JSON after conversion, so it travels in the request body but is
		// never a field of the Request object.
		fillBoxIdForBizData(obj);
		// The reply is parsed as a PayResponse, the dialog manager is handed to the connection,
		// and the request uses the VERY_SLOW timeout.
		UmsConnection.doServerRequest(model.getActivity(), request.getActionCode(),null,obj,Timeout.VERY_SLOW,PayResponse.class,OpenDialogManager.getInstance(), new DefaultResponseCallback() {
			@Override
			public void onTimeout(Context context) {
				opInfo.callResultStatus = "timeout";
				WithHoldingNotSuccessCallWeb(model,opInfo);
			}
			
			@Override
			public void onError(Context context, String errCode,
					String errInfo, BaseResponse resData) {
				// An error reply is kept only if it parsed as a PayResponse. Otherwise payResponse
				// is set to null, so WithHoldingNotSuccessCallWeb builds a default one.
				opInfo.payResponse = resData instanceof PayResponse ? (PayResponse)resData : null;
				opInfo.callResultStatus = "error";
				WithHoldingNotSuccessCallWeb(model, opInfo);
			}
			
			@Override
			public void onSuccess(Context context, BaseResponse resData) {
				// The cast is unchecked here, unlike in onError. The same opInfo object created in
				// execute is then cast back to OpenPayTransactionInfoExt for the delegate.
				opInfo.payResponse = (PayResponse)resData;
				opInfo.callResultStatus = "success";
				try {
					OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().startDelegateAction(model.getActivity(),3003,(OpenPayTransactionInfoExt)opInfo);
				} catch (Exception e) {
					apiRunExceptionCallBack(model, e);
				}
			}
		});
	}
	
	/**
	 * Any exception while reading the box id is caught and logged, and the request is then sent
	 * without a boxId field.
	 */
	private void fillBoxIdForBizData(JSONObject obj){
		try {
			obj.put("boxId", OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
		} catch (Exception e) {
			UmsLog.e("报文通讯类中附加设备信息出错");
		}
	}
	
	private PayResponse getPayResponse(String errInfo,String errCode){
		PayResponse payRes = new PayResponse();
		// When StringUtil.isNotEmpty rejects errInfo, an empty string is stored instead of the
		// given value.
		payRes.errInfo = !StringUtil.isNotEmpty(errInfo) ? "" : errInfo;
		payRes.errCode = errCode;
		return payRes;
	}
	
	/**
	 * Holds the response body that JsonUtils serializes: payResult is always set before sending,
	 * and saleSlipResult only when there is one.
	 */
	class PagePayResponse {
		
		PagePayResponse(){
		}
		
		JSONObject payResult;
		JSONObject saleSlipResult;
		
		public JSONObject getPayResult() {
			return payResult;
		}
		public JSONObject getSaleSlipResult() {
			return saleSlipResult;
		}
		public void setPayResult(JSONObject payResult) {
			this.payResult = payResult;
		}
		public void setSaleSlipResult(JSONObject saleSlipResult) {
			this.saleSlipResult = saleSlipResult;
		}
		
		
	}
	
	/**
	 * Reads the page's request JSON into typed fields. Most values come from the "data" object,
	 * and action alone comes from "info".
	 */
	public class PagePayWebRequestModel extends AbsWebRequestModel {
		
		private String orderId;
		private String msgType;
		private Boolean supportICCard;
		private Boolean supportContactless;
		private Boolean supportDowngrade;
		private String merchantNo;
		private Boolean supportRevert;
		private JSONArray saleTypes;
		private Boolean supportSaleSlip;
		private int transactionType;
		private String title;
		private String hint;
		private String action;
		private String MerSign;
		private String ChrCode;
		private String TransId;
		private String MerchantID;
	    private int amount;
		private String uri; 
		private String orderJson;
		
		/**
		 * Stays false unless initByRequest finds the key in "data".
		 */
		private boolean isNeedShowPayCompleteView = false;
		

		public String getChrCode() {
			return ChrCode;
		}

		public String getMerSign() {
			return MerSign;
		}

		public String getAction() {
			return action;
		}

		public String getOrderId() {
			return orderId;
		}
		
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getMsgType() {
			return msgType;
		}
		
		public void setMsgType(String msgType) {
			this.msgType = msgType;
		}
		
		public Boolean getSupportICCard() {
			return supportICCard;
		}

		public void setSupportICCard(Boolean supportICCard) {
			this.supportICCard = supportICCard;
		}

		public Boolean getSupportContactless() {
			return supportContactless;
		}

		public void setSupportContactless(Boolean supportContactless) {
			this.supportContactless = supportContactless;
		}
		
		public Boolean getSupportDowngrade() {
			return supportDowngrade;
		}

		public void setSupportDowngrade(Boolean supportDowngrade) {
			this.supportDowngrade = supportDowngrade;
		}

		public Boolean getSupportRevert() {
			return supportRevert;
		}

		public void setSupportRevert(Boolean supportRevert) {
			this.supportRevert = supportRevert;
		}

		public JSONArray getSaleTypes() {
			return saleTypes;
		}

		public Boolean getSupportSaleSlip() {
			return supportSaleSlip;
		}

		public void setSupportSaleSlip(Boolean supportSaleSlip) {
			this.supportSaleSlip = supportSaleSlip;
		}

		public int getTransactionType() {
			return transactionType;
		}

		public void setTransactionType(int transactionType) {
			this.transactionType = transactionType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getHint() {
			return hint;
		}

		public void setHint(String hint) {
			this.hint = hint;
		}

		public String getTransId() {
			return TransId;
		}
		
		public String getMerchantID() {
			return MerchantID;
		}

		public int getAmount() {
			return amount;
		}
		
		public String getUri() {
			return uri;
		}
		
		public String getMerchantNo(){
			return this.merchantNo;
		}

		/**
		 * The raw JSON is handed to the superclass; initByRequest is the override that fills the
		 * fields from it.
		 */
		public PagePayWebRequestModel(JSONObject requestStr) {
			super(requestStr);
		}

		@Override
		protected void initByRequest() {
			// data
			JSONObject data = getRequest().getJSONObject("data");
			orderId = data.getString("orderId");
			msgType = data.getString("msgType");
			// When a key is missing, supportICCard defaults to true, while contactless, downgrade,
			// revert and sale-slip support default to false.
			if(data.containsKey("supportICCard")){
				supportICCard = data.getBoolean("supportICCard");
			}else{
				supportICCard = true;
			}
			if(data.containsKey("supportContactless")){
				supportContactless = data.getBoolean("supportContactless");
			}else{
				supportContactless = false;
			}
			if(data.containsKey("supportDowngrade")){
				supportDowngrade = data.getBoolean("supportDowngrade");
			}else{
				supportDowngrade = false;
			}
			if(data.containsKey("supportRevert")){
				supportRevert = data.getBoolean("supportRevert");
			}else{
				supportRevert = false;
			}
			if(data.containsKey("supportSaleSlip")){
				supportSaleSlip = data.getBoolean("supportSaleSlip");
			}else{
				supportSaleSlip = false;
			}
			// getIntValue gives 0 for a missing key, so a request without transactionType never
			// takes the with-holding path.
			transactionType = data.getIntValue("transactionType");
			title = data.getString("title");
			hint = data.getString("hint");
			// merchantNo is read here but used only by processWithHolding, which encrypts it, and
			// it is never copied into the transaction info.
			merchantNo = data.getString("merchantNo");
			saleTypes = data.getJSONArray("saleTypes");
			
			// info
			JSONObject info = getRequest().getJSONObject("info");
			// Only action is read from "info"; the fields that follow are read from "data" again.
			action = info.getString("action");
			MerSign = data.getString("MerSign");
			ChrCode = data.getString("ChrCode");
			TransId = data.getString("TransId");
			MerchantID = data.getString("MerchantID");
			uri = data.getString("uri");
			// A missing amount becomes 0 through getIntValue.
			amount = data.getIntValue("amount");
			// A missing orderJson becomes an empty string, never null.
			if(data.containsKey("orderJson")){
				orderJson = data.getString("orderJson");
			}else {
				orderJson = "";
			}
			if(data.containsKey("isNeedShowPayCompleteView")) {
				isNeedShowPayCompleteView = data.getBoolean("isNeedShowPayCompleteView");
			}else {
				isNeedShowPayCompleteView = false;
			}
		}

		public String getOrderJson() {
			return orderJson;
		}

		public void setOrderJson(String orderJson) {
			this.orderJson = orderJson;
		}

		public boolean getIsNeedShowPayCompleteView() {
			return isNeedShowPayCompleteView;
		}

		public void setIsNeedShowPayCompleteView(boolean isNeedShowPayCompleteView) {
			this.isNeedShowPayCompleteView = isNeedShowPayCompleteView;
		}
	}
	
}
