/*
 * Runs the pay-password step of checkout inside ActivityNewPaycenter. onAttach registers a
 * receiver for the secure keyboard's close broadcast, and the view setup opens that keyboard while
 * PasswordWatcher and PasswordHandler mirror the typed length onto six dot views. When the
 * keyboard closes with six characters, requestTimeStamp starts a chain of requests whose callbacks
 * call back into this fragment. TimeStampCallback picks quick pay, dynamic pay or third-party
 * prepare, and success ends in finishPayment. Each request is filled from fields on the host
 * activity, so those fields must be set before it is sent.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityPaySuccess;
import com.chinaums.qmf3g.activity.setting.ActivityRetrievePayPW;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.action.PayCenterDynamicPayAction.PayCenterDynamicPayRequest;
import com.chinaums.qmf3g.net.action.PayCenterQuickPayAction.PayCenterQuickPayRequest;
import com.chinaums.qmf3g.net.action.ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.util.ArrayList;

public class PayPasswordFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * The host checkout activity, set in onAttach. It holds the order, the selected card and the
	 * values that the request builders read and TimeStampCallback writes.
	 */
	ActivityNewPaycenter activity4;	
	PEEditText passwordInput;
	/**
	 * The six dot views in order from pwd1 to pwd6. PasswordWatcher and PasswordHandler index into
	 * this list by character position.
	 */
	ArrayList<TextView> pwdViews = new ArrayList<TextView>();
	Handler handler = new PasswordHandler(this);
	/**
	 * Registered in onAttach and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver;//广播接收器
	
/**
 * 控件初始化，控件资源ID绑定
 */
	private void bindViews(View contentView){
		this.passwordInput = (PEEditText) contentView.findViewById(R.id.pay_password);
		contentView.findViewById(R.id.icon_back).setOnClickListener(this);
		contentView.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
		
		// Must run after passwordInput is assigned above, because initPasswordKeyboard does
		// nothing while it is null.
		this.initPasswordKeyboard();
		TextView pwd1 = (TextView) contentView.findViewById(R.id.pwd1);
		TextView pwd2 = (TextView) contentView.findViewById(R.id.pwd2);
		TextView pwd3 = (TextView) contentView.findViewById(R.id.pwd3);
		TextView pwd4 = (TextView) contentView.findViewById(R.id.pwd4);
		TextView pwd5 = (TextView) contentView.findViewById(R.id.pwd5);
		TextView pwd6 = (TextView) contentView.findViewById(R.id.pwd6);
		pwdViews.add(pwd1);
		pwdViews.add(pwd2);
		pwdViews.add(pwd3);
		pwdViews.add(pwd4);
		pwdViews.add(pwd5);
		pwdViews.add(pwd6);
		
		// Added only once all six dot views are in pwdViews, because the watcher indexes that list
		// on the first edit.
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
	}
	
/**
 * 提示信息弹出框
 */
	void showMessage(String errorMessage){
		// Shown on the host activity with the cancel string as button text and a null listener.
		// The pay callbacks use it for server and request errors.
		DialogUtils.showConfirmDialog(activity4, errorMessage, getString(R.string.coupon_dialog_btn_cancle),
				null, false);
	}
	
/**
 * 注册广播接收器，监听密码键盘关闭广播
 */
	private void registerReceiver(){
		// SmsSentReceiver calls requestTimeStamp when the keyboard reports that it closed with six
		// characters entered.
		receiver = new SmsSentReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melvitix.powerenter.action.Send_msg");
		// The flag argument exists only from API 33. RECEIVER_NOT_EXPORTED keeps other apps'
		// broadcasts of this action away from the receiver, and older releases use the
		// two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			activity.registerReceiver(receiver, filter);
	}
	
/**
 * 支付成功后跳转到支付完成页面，关闭paycenter
 */
	final void finishPayment(){
		// The success page, which carries amount and orderId, is optional, but the host activity
		// is finished either way.
		if (activity4.needShowCompleteView) {
			Intent intent = new Intent(activity4, ActivityPaySuccess.class);
			intent.putExtra("amount", activity4.amount);
			intent.putExtra("orderId", activity4.orderId);
			startActivity(intent);
		}
		activity4.finish();
	}
	
	@Override
	protected void initView(View contentView) {
		bindViews(contentView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_input_pwd;
	}
	
/*---------以下部分是发请求-------------*/ 
	/** 请求时间戳*/
	protected void requestTimeStamp(){		
		// The reply goes to TimeStampCallback, which turns this timestamp into the password
		// ciphertext before any pay request is built.
		GetTimeStampRequest request=new GetTimeStampRequest();
		request.accountNo=UserSession.qmfUser.accountNo;
		request.pVer="1.0";
		
		// In every request below, the tag comes from the host's getSynchronizedTag and the
		// callback is built with showErrorDialog false.
		final RequestTag tag = activity4.getSynchronizedTag();		
        RequestLauncher.doLoading(request, tag, new TimeStampCallback(this,activity4, tag, false));
	}
	
	/** 快捷支付请求*/
	protected void requestQuickPay(){
		// Reads the card and user fields plus two values set earlier in the flow: orderAmount,
		// written by TimeStampCallback, and subjectTitle, written by SmsCodeFragment's confirm.
		PayCenterQuickPayRequest request=new PayCenterQuickPayRequest();
		request.accountNo=UserSession.qmfUser.accountNo;
		request.carderMobileId=activity4.selectedCard.cardInfo.cardPhone;  //卡的银行电话
		request.cardType=activity4.debitCreditFlag;
		request.saleType=activity4.payType;
		request.pAccount=activity4.selectedCard.cardInfo.bankCardNo;  //卡的银行卡号
		request.issuerNo=activity4.selectedCard.cardInfo.bankCode;  //卡的银行代码
		request.mobileId=UserSession.qmfUser.mobile;
		request.userName=UserSession.qmfUser.realName;
		request.personIdData=activity4.orderAmount;  //密码密文
		request.msgType=activity4.msgType;
		request.amount=QmfCommonUtils.formatAmount(activity4.amount,0);
		request.orderId=activity4.orderId;  //传入的订单编号				
		request.smsCode=activity4.subjectTitle;    //短信验证码
		
		final RequestTag tag = activity4.getSynchronizedTag();		
		RequestLauncher.doLoading(request, tag, new QuickPayCallback(this, activity4, tag, false));
	}
	
	/** 第三方支付准备*/
	protected void requestThirdBizPayPrepare(){
		// Both pAccount and payCardNo carry the selected card number. The reply goes to
		// SecondPayCallback, which calls requestDynamicPay only on errCode "0000".
		ThirdBizPayPrepareRequest request=new ThirdBizPayPrepareRequest();
		request.pAccount=activity4.selectedCard.cardInfo.bankCardNo; //付款方银行卡号
		request.payCardNo=activity4.selectedCard.cardInfo.bankCardNo;//支付用卡的银行卡号
		request.accountNo=UserSession.qmfUser.accountNo;
		request.payChannel=activity4.channelType;				
		request.issuerNo=activity4.selectedCard.cardInfo.bankCode;
		request.orderId=activity4.orderId;
		request.personIdData=activity4.orderAmount;
		request.requiredFactor=activity4.merchantId;
		request.optionalFactor=activity4.channelCode;
		request.callFlow=activity4.paymentNote;
		request.billsMID=activity4.billsMid;
		request.voucherId=UserSession.qmfUser.certNo;
		request.saleType="34";
		request.mobileId=activity4.selectedCard.cardInfo.cardPhone;
		request.merOrderId=activity4.merchantOrderId;
		
		final RequestTag tag = activity4.getSynchronizedTag();		
		RequestLauncher.doLoading(request, tag, new SecondPayCallback(this, activity4, tag, false));
	}
	
	/** 动态支付请求*/
	protected void requestDynamicPay(){
		PayCenterDynamicPayRequest request=new PayCenterDynamicPayRequest();
		// msgType is left unset when the host value is null or empty.
		if(!TextUtils.isEmpty(activity4.msgType)){
			request.msgType=activity4.msgType;
		}		
		// itemType 0 pays with the selected card: cardType is "0" when its debitCreditFlag is "0",
		// and "1" for any other flag, so "1" and "2" both give "1". Other item types send an empty
		// cardType and the user's account number.
		if(activity4.selectedCard.itemType==0){
			request.cardType=activity4.selectedCard.cardInfo.debitCreditFlag.equals("0")?"0":"1";   //卡的，区分借记卡和信用卡
			request.pAccount=activity4.selectedCard.cardInfo.bankCardNo;   //卡的银行卡号
		}else{
			request.cardType="";
			request.pAccount=UserSession.qmfUser.accountNo;					
		}		
		request.saleType=activity4.payType;		
		request.issuerNo=activity4.selectedCard.cardInfo.bankCode;
		request.mobileId=UserSession.qmfUser.mobile;
		request.carderMobileId=activity4.selectedCard.cardInfo.cardPhone;		
		// An empty string when no SMS code was stored.
		request.acctAuthCode=!TextUtils.isEmpty(activity4.subjectTitle)?activity4.subjectTitle:"";
		request.accountNo=UserSession.qmfUser.accountNo;		
		request.payChannel=activity4.channelType;
		request.personIdData=activity4.orderAmount;
		request.optionalFactor=activity4.channelCode;
		request.requiredFactor=activity4.merchantId;
		request.callFlow=activity4.paymentNote;
		// These three fields are sent empty on this request.
		request.dcKey="";
		request.voucherType="";
		request.voucherId="";
		request.billsMID=activity4.billsMid;
		request.orderId=activity4.orderId;
		request.merOrderId=activity4.merchantOrderId;
		
		final RequestTag tag = activity4.getSynchronizedTag();		
		RequestLauncher.doLoading(request, tag, new DynamicPayCallback(this, activity4, tag, false));
	}
	

/**
 * 密码键盘初始化
 */
	 public void initPasswordKeyboard() {
	     if (passwordInput != null) {
	    	 // The input key name is built from the host class name and the order, e.g.
	    	 // "ActivityNewPaycenter1000000123password": the keyboard keeps one input per name, so
	    	 // two open checkouts must not share one. activity4 must already be set, which onAttach
	    	 // does before the view is built.
	    	 PasswordInputHelper.setupSecureInput(true, activity4.getClass().getSimpleName()+activity4.orderId+"password", passwordInput,ServerConfig.prodKey,8,false);
	    	 this.passwordInput.openKeyboard();
	     }
	 }
	 
	 @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// this.activity is read only after super.onAttach has run. A host that is not an
		// ActivityNewPaycenter fails this cast.
		this.activity4= (ActivityNewPaycenter) this.activity;
		this.registerReceiver();
	}
	 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.icon_back:
			this.activity4.onBackPressed();
			break;
		case R.id.tv_forget_pwd:// 跳转到重置密码页面
			Intent intent=new Intent(activity4,ActivityRetrievePayPW.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onDestroy() {
		if (this.receiver != null) {
			// Unregisters from the same activity used in registerReceiver. The null check covers a
			// fragment that is destroyed without ever attaching.
			this.activity.unregisterReceiver(this.receiver);
		}
		PasswordInputHelper.releaseInput(this.passwordInput);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the queued dot messages so that none reach the views after they are destroyed.
		this.handler.removeCallbacksAndMessages(null);
	}

}
