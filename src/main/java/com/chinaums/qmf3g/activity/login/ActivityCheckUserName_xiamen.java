/*
 * Starts password recovery: it reads a user name, requires at least three characters, and queries
 * the server for that account's bind information. Text changes in the name field are observed with
 * RxTextView on the main thread and passed to UserNameWatcher. The query result goes to
 * CheckUserNameQueryBindUserCallback, which receives the same synchronized request tag the
 * launcher uses. showCallServiceDialog and callService are package-visible so that helper classes
 * in this package can reach them. The dialog offers a retry or a call to customer service.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.QueryBindUserInfoAction.QueryBindUserInfoRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.chinaums.qmf3g.view.dialog.XiamenDialog.Builder;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.xm.xmsmk.R;

import rx.android.schedulers.AndroidSchedulers;

public class ActivityCheckUserName_xiamen extends BasicActivity implements View.OnClickListener{

	/**
	 * 输入的用户名
	 */
	private ClearEditText userNameEdit;
	 
	/**
	 * 完成按钮
	 */
	NoDoubleClickButton completeButton;
	/**
	 * 联系客服按钮
	 */
	private TextView callServiceText;
	String userName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and title bar must be set up before initViews, which reads titleBar and the
		// inflated views.
		setContentLayout(R.layout.activity_check_username_xiamen, null);
		enableTitleBar();
		
		initViews();
	}
	
	private void initViews(){
		titleBar.getTv_titleText().setText(getString(R.string.text_forget_password));
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		
		userNameEdit = (ClearEditText)findViewById(R.id.edt_userName);
		completeButton = (NoDoubleClickButton)findViewById(R.id.btn_complete);
		callServiceText = (TextView)findViewById(R.id.tv_callService);
		
		completeButton.setOnClickListener(this);
		callServiceText.setOnClickListener(this);
		
		observeUserNameInput();
	}
	
	/**
	 * 监听用户名输入框变化
	 */
	private void observeUserNameInput() {
		// RxBinding emits the current text when subscribed and again on every later change;
		// observeOn moves delivery to the main thread so the watcher can touch views.
		RxTextView.textChangeEvents(userNameEdit)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new UserNameWatcher(this)); 
	}
	
	/**
	 * 发送查询用户绑定关系请求
	 */
	private void queryBindUserInfo(){
		QueryBindUserInfoRequest request = new QueryBindUserInfoRequest();
		// Reads the userName field, which onClick fills just before calling this method.
		request.userName = userName;
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(request,tag,new CheckUserNameQueryBindUserCallback(this, this,tag,false));
	}
	
	/**<pre>
	 * 显示呼叫客服对话框显示
	 * 用于查询用户绑定关系回调失败显示
	 */
	final void showCallServiceDialog(){
		// setCancelable(false) keeps the dialog open on back press or an outside tap until one of
		// its buttons is chosen.
		new Builder(this)
		.setMessage(getString(R.string.text_forget_account))
		.setCancelText(getString(R.string.text_try_again))
		.setConfrimText(getString(R.string.checkuser_call_service))
		.setConfrimListener(new DialogConfirmListener(this))
		.setCancelable(false)
		.build()
		.show();
	}
	
	/**
	 * 呼叫客服
	 */
	final void callService(){
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(""));
		startActivity(intent); 
	}

	@Override
	public void onClick(View v) {
		if(v == completeButton){
			// Empty or null text becomes "", so the length check covers it. The text is not
			// trimmed: "ab" is rejected, while "abc" or three spaces pass.
			userName = TextUtils.isEmpty(userNameEdit.getText()) ? "":userNameEdit.getText().toString();
			if (userName.length()<3) {
				showToast(getString(R.string.register_tip_username));
				return;
			}
			queryBindUserInfo();
		}else if (v == callServiceText) {
			callService();
		}
	}
}
