/*
 * Shows the payment dialog over a blank white activity. onCreate parses the JSON pay parameters
 * from the intent into a string map, and builds the view and shows PayDialog only if that parse
 * produces a map. The dialog's outcomes come back through onPayResult, which acts on the "type"
 * entry. onResume starts a bank-list fetch while the shared BankCache is still empty. sendResult
 * reports an outcome to the caller through the handler held by PayManager.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.bean.RespBean;
import com.fenbetor.ylzpayment.sdk.cache.BankCache;
import com.fenbetor.ylzpayment.sdk.callback.OnResultListener;
import com.fenbetor.ylzpayment.sdk.pay.PayManager;
import com.fenbetor.ylzpayment.sdk.util.AlertUtils;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.ErrorCodes;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.LogUtil;
import com.fenbetor.ylzpayment.sdk.util.UrlOpener;
import com.fenbetor.ylzpayment.sdk.view.payment.PayDialog;

import java.util.Map;

/**
 * 支付主界面
 */
public class PayActivity extends Activity implements OnResultListener{
	/**
	 * Stays null if the extra is missing, the JSON fails to parse, or the JSON parses to null;
	 * onCreate then skips initView.
	 */
	private Map<String, String> params;
	private PayDialog payDialog;
	
	/**
	 * 发送支付结果
	 * @param errorCode
	 * @param success
	 * @param msg
	 */
	final void sendResult(int errorCode, boolean success, String msg) {
		final Handler handler = PayManager.getHandler();
		// When PayManager holds no handler, the result is dropped and nothing is reported.
		if(handler != null){
			RespBean resp = new RespBean();
			resp.setMessage(msg);
			resp.setErrCode(errorCode);
			resp.setSuccess(success);
			Message m = handler.obtainMessage();
			m.obj = resp;
			handler.sendMessage(m);
		}
	}

	/**
	 * 动态加载支付界面
	 */
	private void initView() {
		LogUtil.log("jktPay", "PayActivity initView");
		//根容器
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(0,0);
		LinearLayout main = new LinearLayout(this);
		params0.width = LayoutParams.MATCH_PARENT;
		params0.height = LayoutParams.MATCH_PARENT;
		params0.gravity = Gravity.CENTER;
		main.setLayoutParams(params0);
		main.setBackgroundColor(Color.parseColor("#ffffff"));
		setContentView(main);
		//添加对话框
		payDialog = new PayDialog(this, null, this);
		payDialog.setPayParams(params);
		payDialog.setPayListener(new PayDialogListener(this));
		payDialog.showDialog();
	}
	
	/**
	 * 支付前数据初始化
	 */
	private void initData() {
		LogUtil.log("jktPay", "PayActivity initData");
		String payJsonStr = getIntent().getStringExtra(Constants.EXTRA_PAY_PARAMS);
		if(payJsonStr == null) {
			AlertUtils.show(this, ErrorMessages.format(ErrorCodes.PARAMS_MISSING, ErrorCodes.MESSAGES.get(ErrorCodes.PARAMS_MISSING)));
			return;
		}
		Gson gson = new Gson();
		try{
			// Malformed JSON throws and shows the invalid-params alert, while JSON that parses to
			// null shows the missing-params alert instead.
			params = gson.fromJson(payJsonStr, new BankTypeToken(this).getType());
			if(params == null) AlertUtils.show(this, ErrorMessages.format(ErrorCodes.PARAMS_MISSING, ErrorCodes.MESSAGES.get(ErrorCodes.PARAMS_MISSING)));
		}catch(Exception e){
			AlertUtils.show(this, ErrorMessages.format(ErrorCodes.PARAMS_INVALID, ErrorCodes.MESSAGES.get(ErrorCodes.PARAMS_INVALID)));
		}
	}

	public void fetchBankType(){
		LogUtil.log("jktPay", "PayActivity getBankType");
		// The fetch runs only while the shared cache has no list, so later resumes skip it once
		// the list is filled.
		if(BankCache.bankTypes == null){//服务器拉取银行列表
			BankTypeThread bankTypeThread = new BankTypeThread(this);
			bankTypeThread.start();
		}
	}
	
	/**
	 * 支付界面用户操作结果
	 */
	@Override
	public void onPayResult(Map<String, String> param) {
		//1提示信息
		if("1".equals(param.get("type"))){
			AlertUtils.show(this, param.get("msg"));
		}
		//2打开网页
		if("2".equals(param.get("type"))){
			UrlOpener.open(param.get("url"), this);
		}
		//3支付成功
		if("3".equals(param.get("type"))){
			AlertUtils.show(this, "");
			PayManager.startPayOnUiThread();
		}
		//4跳至登录界面
		if("4".equals(param.get("type"))){
			Intent intent = new Intent(this, LoginActivity.class);
			String tips = param.get("msg");
			if(tips != null){
				// For example, a msg whose first part has 11 characters and whose second part is
				// non-empty adds both extras. A first part of 10 characters adds only userId.
				String[] params = tips.split("==");
				if(params[0] != null && params[0].length() >= 11)
					intent.putExtra("mobilePhone", params[0]);
				if(params.length > 1 && params[1] != null && params[1].length() > 0)
					intent.putExtra("userId", params[1]);
			}
			startActivity(intent);
			// Finishing here takes the pay screen off the back stack once login has started.
			finish();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log("jktPay", "PayActivity");
		//支付参数校验
		this.initData();
		// Without parsed params, no view or dialog is built, and only the alert from initData is
		// shown.
		if(params == null) return;
		//动态加载支付悬浮窗
		this.initView();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(payDialog != null){
			// The dialog is released before it is dismissed, and only if initView created it.
			payDialog.release();
			payDialog.dismiss();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		this.fetchBankType();
	}
	
}
