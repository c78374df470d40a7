/*
 * Lets the signed-in user add a credit card. It shows the user's masked real name, formats the
 * card number as it is typed, and sends bind, verify and repayment-reminder requests through
 * RequestLauncher. Each request is built from the current text of the views plus the dueDate and
 * remindDay fields, and its response goes to a callback object constructed with this activity.
 * initViews must run after setContentLayout, because every lookup needs the inflated layout.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivitySupportCard;
import com.chinaums.qmf3g.activity.functions.common.util.CardNumberFormatter;
import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.BindBankCardAction.BindBankCardRequest;
import com.chinaums.qmf3g.net.action.CreditRepaySettingAction.CreditRepaySettingRequest;
import com.chinaums.qmf3g.net.action.VerifyCardAction.VerifyCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.SwitchView;
import com.xm.xmsmk.R;

public class ActivityCreditCardAdd extends BasicActivity implements TitleBarInitializer {
	Button addCardButton;
	private EditText cardNumberEdit;
	private TextView realNameView;
	TextView bankNameView;
	TextView repayDateView;
	SwitchView remindSwitch;
	View warningDateLayout;
	TextView warningDateView;
	View repayWarningLayout; // 还款日提醒区域
	/**
	 * submitRepaySetting sends these two values. This class only reads them, so they stay null
	 * until another object in the package assigns them.
	 */
	String dueDate;
	String remindDay;

	boolean remindEnabledDefault = true;
	boolean editMode = false;

	private void initViews() {
		addCardButton = (Button) findViewById(R.id.btn_addCard);
		realNameView = (TextView) findViewById(R.id.et_card_person_name);
		cardNumberEdit = (EditText) findViewById(R.id.et_card_number);
		bankNameView = (TextView) findViewById(R.id.tv_bankName);
		repayDateView = (TextView) findViewById(R.id.tv_date);
		
		warningDateView = (TextView) findViewById(R.id.tv_waring_date);
		remindSwitch = (SwitchView) findViewById(R.id.switch_remind);
		repayWarningLayout = findViewById(R.id.layout_repay_waring);
		warningDateLayout = findViewById(R.id.layout_waring_date);

		// Text watchers fire in the order they are added, so CardNumberFormatter handles each edit
		// before CardNumberWatcher sees it.
		remindSwitch.setOnStateChangedListener(new CardAddSwitchListener(this));
		cardNumberEdit.addTextChangedListener(new CardNumberFormatter(cardNumberEdit));
		cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this));
	}

	/**
	 * Sends only the card number. It uses getTag, whereas the two submit methods use
	 * getSynchronizedTag, and it gives AddCardCallback the same tag that the launcher gets.
	 */
	private void bindCard(String cardNo) {
		BindBankCardRequest req = new BindBankCardRequest();
		req.cardNo = cardNo;
		RequestTag tag = getTag();
		RequestLauncher.doLoading(req, tag, new AddCardCallback(this, this, tag));
	}

	private void showRealName() {
		// Reads the name from the global session, so qmfUser must already be set when this screen
		// is created. submitVerifyCard later reads cardName back from this view, so it sends
		// whatever maskName returned.
		String rn = UserSession.qmfUser.realName;
		rn = QmfCommonUtils.maskName(rn);
		realNameView.setText(rn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_credit_card_add, this);
		initViews();
		showRealName();
	}

	/**
	 * The card number is sent with every space removed, so "1234 5678 9012" becomes
	 * "123456789012".
	 */
	final void submitVerifyCard() {
		VerifyCardRequest req = new VerifyCardRequest();
		req.cardName = realNameView.getText().toString().trim();
		req.bankCardNo = cardNumberEdit.getText().toString().replace(" ", "").trim();
		req.bizType = "06";
		req.subBizType = "2";
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new VerifyCardCallback(this, this, tag, false));
	}

	final void submitRepaySetting() {
		CreditRepaySettingRequest req = new CreditRepaySettingRequest();
		req.bankName = bankNameView.getText().toString().trim();
		req.cardNo = cardNumberEdit.getText().toString().replace(" ", "").trim();
		req.settleDate = "";
		req.dueDate = dueDate;
		req.invoiceAmount = "";
		// One switch state drives both notice flags. With state 4 and remindDay "3", the request
		// carries isSettleDateNotice "1", isDueDateNotice "1" and remindDay "3". Any other state
		// sends "0", "0" and remindDay "0" and ignores the stored field. settleDate and
		// invoiceAmount are always sent empty.
		boolean checkedSwitch = remindSwitch.getState() == 4;
		if (checkedSwitch) {
			req.isSettleDateNotice = "1";
		} else {
			req.isSettleDateNotice = "0";
		}
		if (checkedSwitch) {
			req.isDueDateNotice = "1";
			req.remindDay = remindDay;
		} else {
			req.isDueDateNotice = "0";
			req.remindDay = "0";
		}
		req.phoneNumber = UserSession.qmfUser.mobile;
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new RepaySettingCallback(this, this, tag, false));
	}

	public void add(View view) {
		// Passes the field text as shown, spaces included, while the submit methods strip spaces.
		bindCard(cardNumberEdit.getText().toString());
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		float scale = DensityUtil.getDensity(getApplicationContext());
		ImageView iv_back = titleBar.getIv_back();
		iv_back.setImageResource(R.drawable.icon_back_arrows_orange);
		TextView tv_backText = titleBar.getTv_backText();
		tv_backText.setTextColor(Color.BLACK);
		tv_backText.setText(R.string.credit_card_payment);
		View v_separator = titleBar.getV_separator();
		ViewGroup.LayoutParams lp = v_separator.getLayoutParams();
		// Converts 3dp to pixels, rounded to the nearest pixel. A density of 1.5 gives (int)(4.5 +
		// 0.5) = 5, and a density of 2.0 gives (int)(6.5) = 6.
		lp.height = (int) (3 * scale + 0.5);
		v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

	public void jumpSupportList(View view) {
		Intent intent = new Intent();
		intent.putExtra("businessType", "01");
		intent.putExtra("cardType", "0");
		intent.setClass(this, ActivitySupportCard.class);
		startActivity(intent);
	}

	/**
	 * Day and year are hidden on the picker. The confirm button hands the picker to
	 * CardExpiryPickListener, and cancel closes the dialog with no action.
	 */
	public void showRepayDatePickDialog(View view) {
		final CustomDatePicker datePicker = new CustomDatePicker(this);
		datePicker.setDayVisible(false);
		datePicker.setYearVisible(false);
		new AlertDialog.Builder(this).setTitle("选择有效期").setView(datePicker).setCancelable(true)
				.setPositiveButton("确定", new CardExpiryPickListener(this, datePicker))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Uses the same picker setup and title as showRepayDatePickDialog; only the confirm listener
	 * differs.
	 */
	public void showWaingDatePickDialog(View view) {
		final CustomDatePicker datePicker = new CustomDatePicker(this);
		datePicker.setDayVisible(false);
		datePicker.setYearVisible(false);
		new AlertDialog.Builder(this).setTitle("选择有效期").setView(datePicker).setCancelable(true)
				.setPositiveButton("确定", new BillDatePickListener(this, datePicker))
				.setNegativeButton("取消", null).show();
	}

	public void showTips(View view) {
		DialogUtils.createWarningDialog(this, "暂时只支持给本人信用卡还款", false, "我知道了", null).show();
	}
}
