/*
 * Binds a medical insurance card from four inputs: name, ID number, insurance card number and
 * password. Each field's text changes are observed on the main thread and handed to its own input
 * action together with this activity. updateBindButtonState enables the bind button only when all
 * four cached strings are non-empty. Tapping the button sends the bind request with name,
 * certificate number and card number, and MedicalInsuranceBindCallback handles the reply under the
 * same tag.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CitizenCardBindMedicalInsuranceCardAction.CitizenCardBindMedicalInsuranceCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.xm.xmsmk.R;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 医保卡绑定 
 * */
public class ActivityMedicalInsuranceCardBinding extends BasicActivity implements View.OnClickListener, TitleBarInitializer{
	private EditText userNameEdit;
	private EditText idCardEdit;
	private EditText passwordEdit;
	private EditText medInsCardNumEdit;
	
	/**
	 * Package-visible copies of the inputs, read by updateBindButtonState and
	 * bindMedicalInsuranceCard; this class does not assign them itself.
	 */
	String userName;
	String certNo;
	String password;
	String bankCardNo;
	
	private Button bindButton;
	
	private void initViews(){
		userNameEdit = (EditText) findViewById(R.id.et_user_name_med_ins_card);
		idCardEdit = (EditText) findViewById(R.id.et_id_card_num_med_ins_card);
		medInsCardNumEdit = (EditText) findViewById(R.id.et_med_ins_card_num);
		passwordEdit = (EditText) findViewById(R.id.et_pwd_med_ins_card);
		bindButton = (Button) findViewById(R.id.btn_bind_med_ins_card);
		bindButton.setOnClickListener(this);
	}
	
	/**
	 * observeOn(mainThread) delivers each change on the UI thread, where the actions can touch
	 * views. Each field has its own action class.
	 */
	private void observeInputs(){
		RxTextView.textChangeEvents(userNameEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(new MedicalFieldEInputAction(this));
		RxTextView.textChangeEvents(idCardEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(new MedicalFieldFInputAction(this));
		RxTextView.textChangeEvents(medInsCardNumEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(new MedicalFieldHInputAction(this));
		RxTextView.textChangeEvents(passwordEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(new MedicalFieldGInputAction(this));
	}
	
	/**
	 * TextUtils.isEmpty treats null and "" alike, so the button stays disabled until all four
	 * strings hold text. For example, a name of "A" with an empty certNo disables it.
	 */
	final void updateBindButtonState(){
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(certNo) ||
				TextUtils.isEmpty(bankCardNo) || TextUtils.isEmpty(password)){
			bindButton.setEnabled(false);
		}else{
			bindButton.setEnabled(true);
		}
	}
	
	/**
	 * The request carries the name, certNo and bankCardNo; the tag links it to its callback.
	 */
	private void bindMedicalInsuranceCard(){
		CitizenCardBindMedicalInsuranceCardRequest req = new CitizenCardBindMedicalInsuranceCardRequest();
		req.userName = this.userName;
		req.certNo = this.certNo;
		req.bankCardNo = this.bankCardNo;
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new MedicalInsuranceBindCallback(this, this, tag, false));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_medical_insurance_card_binding, this);
		
		// initViews has to come first, because observeInputs subscribes to the EditTexts it looks
		// up.
		initViews();
		observeInputs();
	}
	
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		TextView titleTextView = titleBar.getTv_titleText();
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setText(R.string.medical_insurance_card);
	}
	
	/**
	 * The bind button is the only view given this listener here, so any click sends the bind
	 * request.
	 */
	@Override
	public void onClick(View v) {
		//请求绑卡接口
		bindMedicalInsuranceCard();
	}
	
}
